// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.modules;

import com.github.manolo8.darkbot.core.manager.HeroManager;

import eu.darkbot.api.extensions.Module;

/** Logs out of the game: its tick leaves the lost connection screen showing. */
public class DisconnectModule implements Module {
    private final Long pauseTime;
    private final String reason;

    /** pauseTime: milliseconds before logging in again, or null to stay out. */
    public DisconnectModule(Long pauseTime, String reason) {
        this.pauseTime = pauseTime;
        this.reason = reason;
    }

    public void onTickModule() {
        HeroManager.instance.main.guiManager.getGui("lost_connection").visible = true;
    }

    @Override
    public String getStatus() {
        return "Disconnected: " + reason + (pauseTime == null ? "" : ", back in " + pauseTime / 1000 + " s");
    }
}
