// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api;

public interface PluginAPI {
    /** The host object of that type, or null when the host has none. */
    <T> T getAPI(Class<T> type);

    /** The host object of that type, else a new one built through its constructor, arguments from the host. */
    <T> T requireInstance(Class<T> type);
}
