// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.config.ConfigSetting;

public interface ConfigAPI {
    /** The host's setting at that path, such as "loot.max_circle_iterations"; unknown paths throw. */
    <T> ConfigSetting<T> requireConfig(String path);
}
