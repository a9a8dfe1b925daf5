// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.config.ConfigValue;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.managers.ConfigAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The user's profiles and the host's own settings, by path. */
public class ConfigManager implements ConfigAPI {
    public final List<String> configs = new ArrayList<>(List.of("config"));
    public String configName = "config";
    private final Map<String, ConfigSetting<?>> settings = new HashMap<>();

    public ConfigManager() {
        settings.put("general.working_map", new ConfigValue<>(1));
        settings.put("general.roaming.only_kill_preferred", new ConfigValue<>(false));
        settings.put("loot.max_circle_iterations", new ConfigValue<>(5));
        settings.put("loot.run_config_in_circle", new ConfigValue<>(true));
        settings.put("collect.radius", new ConfigValue<>(400));
    }

    public List<String> getAvailableConfigs() {
        return configs;
    }

    public String getConfigName() {
        return configName;
    }

    @SuppressWarnings("unchecked")
    public <T> ConfigSetting<T> requireConfig(String path) {
        ConfigSetting<?> setting = settings.get(path);
        if (setting == null) throw new IllegalArgumentException("No setting " + path);
        return (ConfigSetting<T>) setting;
    }
}
