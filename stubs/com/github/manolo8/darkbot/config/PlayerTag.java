// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.config;

/** A tag the user puts on players. */
public class PlayerTag {
    private final String name;

    public PlayerTag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasTag(PlayerInfo player) {
        return player != null && player.tags.contains(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
