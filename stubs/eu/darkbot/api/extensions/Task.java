// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.extensions;

/** Ticked by the host on every bot tick, and in the background while the bot is stopped. */
public interface Task {
    void onTickTask();

    default void onBackgroundTick() {
    }
}
