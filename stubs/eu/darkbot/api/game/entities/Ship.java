// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.entities;

import eu.darkbot.api.game.enums.EntityEffect;
import eu.darkbot.api.game.other.Lockable;
import eu.darkbot.api.game.other.Movable;

public interface Ship extends Lockable, Movable {
    boolean isAttacking(Lockable other);

    boolean hasEffect(EntityEffect effect);
}
