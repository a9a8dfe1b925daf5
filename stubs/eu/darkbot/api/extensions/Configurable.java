// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.extensions;

import eu.darkbot.api.config.ConfigSetting;

public interface Configurable<T> {
    void setConfig(ConfigSetting<T> config);
}
