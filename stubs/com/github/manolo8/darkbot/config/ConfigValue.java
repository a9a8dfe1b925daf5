// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.config;

import eu.darkbot.api.config.ConfigSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A setting holding its value; setValue tells the listeners. */
public class ConfigValue<T> implements ConfigSetting<T> {
    private T value;
    private final List<Consumer<T>> listeners = new ArrayList<>();

    public ConfigValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        listeners.forEach(l -> l.accept(value));
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }
}
