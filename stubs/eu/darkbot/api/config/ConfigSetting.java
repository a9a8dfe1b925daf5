// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config;

public interface ConfigSetting<T> {
    T getValue();

    void setValue(T value);
}
