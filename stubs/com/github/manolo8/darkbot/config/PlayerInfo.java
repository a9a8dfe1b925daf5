// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.config;

import eu.darkbot.api.game.other.EntityInfo;

import java.util.HashSet;
import java.util.Set;

/** What is known of a player (or an NPC's name), with the user's tags on it. */
public class PlayerInfo implements EntityInfo {
    public String username;
    public Faction faction = Faction.NONE;
    public boolean enemy;
    public final Set<PlayerTag> tags = new HashSet<>();

    public PlayerInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public Faction getFaction() {
        return faction;
    }

    public boolean isEnemy() {
        return enemy;
    }
}
