// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.game.other.Gui;
import eu.darkbot.api.managers.GameScreenAPI;

import java.util.HashMap;
import java.util.Map;

/** The game's windows by id, such as "lost_connection"; all hidden at first. */
public class GuiManager implements GameScreenAPI {
    private final Map<String, GameGui> guis = new HashMap<>();

    public GameGui getGui(String id) {
        return guis.computeIfAbsent(id, k -> new GameGui());
    }

    public static class GameGui implements Gui {
        public boolean visible;

        public boolean isVisible() {
            return visible;
        }
    }
}
