// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

public class PingManager {
    /** Milliseconds. */
    public int ping;
}
