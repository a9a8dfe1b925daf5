// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

public interface BackpageAPI {
    /** Whether the game's web session (sid) is usable. */
    boolean isInstanceValid();
}
