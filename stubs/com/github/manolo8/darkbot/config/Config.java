// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.config;

import java.util.HashMap;
import java.util.Map;

/** The user's bot config: here, the players the bot knows by id. */
public class Config {
    private final Map<Integer, PlayerInfo> playerInfos = new HashMap<>();

    public Map<Integer, PlayerInfo> getPlayerInfos() {
        return playerInfos;
    }
}
