// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.entities;

import eu.darkbot.api.config.types.NpcInfo;

public interface Npc extends Ship {
    NpcInfo getInfo();

    boolean isBlacklisted();

    void setBlacklisted(long millis);
}
