// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.extensions;

/** The one feature that drives the hero; the host ticks the module BotAPI holds. */
public interface Module {
    void onTickModule();

    default boolean canRefresh() {
        return true;
    }

    default String getStatus() {
        return null;
    }
}
