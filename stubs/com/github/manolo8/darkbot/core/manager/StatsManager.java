// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

public class StatsManager {
    public long credits;
    /** The game's web session id; empty when there is none. */
    public String sid = "";
}
