// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

public interface EntityInfo {
    String getUsername();

    Faction getFaction();

    enum Faction {
        NONE,
        MMO,
        EIC,
        VRU
    }
}
