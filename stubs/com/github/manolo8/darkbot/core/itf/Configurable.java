// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.itf;

public interface Configurable<T> {
    void setConfig(T config);
}
