// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.api;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.utils.Inject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hands out the host's objects by type and builds features and helpers the way the host does. */
public class PluginApiImpl implements PluginAPI {
    private final List<Object> instances = new ArrayList<>();

    public PluginApiImpl(Object... instances) {
        this.instances.add(this);
        this.instances.addAll(Arrays.asList(instances));
    }

    @Override
    public <T> T getAPI(Class<T> type) {
        return instances.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** Uses the @Inject constructor, else the first public one; each argument is required in turn. */
    @Override
    public <T> T requireInstance(Class<T> type) {
        T existing = getAPI(type);
        if (existing != null) return existing;
        Constructor<?>[] constructors = type.getConstructors();
        if (constructors.length == 0) throw new IllegalArgumentException("No public constructor: " + type.getName());
        Constructor<?> constructor = Arrays.stream(constructors)
                .filter(c -> c.isAnnotationPresent(Inject.class)).findFirst().orElse(constructors[0]);
        Object[] args = Arrays.stream(constructor.getParameterTypes()).map(this::requireInstance).toArray();
        try {
            return type.cast(constructor.newInstance(args));
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) throw cause;
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
