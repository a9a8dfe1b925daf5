// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.Main;

import eu.darkbot.api.managers.PetAPI;

public class PetManager implements PetAPI {
    private final Main main;
    public boolean enabled;

    public PetManager(Main main) {
        this.main = main;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == this.enabled) return;
        this.enabled = enabled;
        main.act("pet " + (enabled ? "on" : "off"));
    }
}
