// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

import eu.darkbot.api.game.entities.Entity;

/** An entity that can be selected as a target. */
public interface Lockable extends Entity {
    EntityInfo getEntityInfo();

    Health getHealth();
}
