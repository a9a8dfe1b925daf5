package com.ralravo.config;

import com.ralravo.tasks.nova.BaseMapSupplier;
import com.ralravo.tasks.nova.NovaTableDecorator;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Dropdown;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved under the "nova" key.
 */
@Configuration("nova")
public class NovaConfig {
    /**
     * Off until the user enables it.
     */
    public boolean activate = false;
    /**
     * Minutes between roster refreshes.
     */
    public int UPDATE_DELAY = 5;
    /**
     * The base map whose headquarters is used to change agents.
     */
    @Dropdown(options = BaseMapSupplier.class)
    public String working_map = "1-1";
    /**
     * Away from working_map, log out for 30 s to change agents instead of travelling.
     */
    public boolean logout = false;
    /**
     * Energy thresholds compared with whole-number values, like NovaItemInfo.energy.
     */
    public int min_energy_to_equip = 50;
    public int min_energy_to_unequip = 0;

    /**
     * Agents by captain id.
     */
    @Table(decorator = NovaTableDecorator.class)
    public Map<String, NovaTableDecorator.NovaItemInfo> NOVA_INFO = new LinkedHashMap<>();

    /**
     * Readonly fields are shown in the config but cannot be edited.
     */
    @Readonly
    public int roster = 0;
    @Readonly
    public int resource = 0;
    @Readonly
    public String TIME_STATUS = "";
}
