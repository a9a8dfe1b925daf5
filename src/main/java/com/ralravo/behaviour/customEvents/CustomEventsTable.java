/*
 * Table model with CustomEventsInfo rows, built through the generic table model with null as its
 * second argument, then rebuilt and refreshed at construction.
 */
package com.ralravo.behaviour.customEvents;

import com.github.manolo8.darkbot.gui.utils.GenericTableModel;

import eu.darkbot.api.PluginAPI;

public class CustomEventsTable extends GenericTableModel<CustomEventsInfo> {

    public CustomEventsTable(PluginAPI pluginApi) {
        super(pluginApi, null, CustomEventsInfo.class);
        rebuildTable();
        fireTableDataChanged();
    }
}
