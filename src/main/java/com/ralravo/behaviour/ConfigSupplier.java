package com.ralravo.behaviour;

import com.github.manolo8.darkbot.core.manager.HeroManager;

import eu.darkbot.api.config.annotations.Dropdown;

import java.util.List;

/**
 * Offers the hero manager's list of available configs as dropdown choices, using each config name
 * unchanged as its own label.
 */
public class ConfigSupplier implements Dropdown.Options<String> {

    @Override
    public String getText(String option) {
        return option;
    }

    @Override
    public List<String> options() {
        return HeroManager.instance.main.configManager.getAvailableConfigs();
    }
}
