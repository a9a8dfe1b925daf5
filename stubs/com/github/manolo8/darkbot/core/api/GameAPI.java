// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.api;

import com.github.manolo8.darkbot.Main;

/** The game client's input. */
public class GameAPI {
    private final Main main;

    public GameAPI(Main main) {
        this.main = main;
    }

    public void keyboardClick(Character key) {
        main.act("key " + key);
    }
}
