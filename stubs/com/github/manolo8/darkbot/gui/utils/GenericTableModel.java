// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui.utils;

import com.github.manolo8.darkbot.config.ConfigValue;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * A table over a map setting: column 0 is the key, then the entry class's public fields not
 * marked @Option.Ignore, in declaration order. @Readonly cells can't be edited; an edit writes
 * the field.
 */
public class GenericTableModel<T> extends AbstractTableModel {
    private final ConfigSetting<Map<String, T>> setting;
    private final List<Field> fields;
    private List<Map.Entry<String, T>> rows = List.of();

    public GenericTableModel(PluginAPI api, ConfigSetting<Map<String, T>> setting, Class<T> type) {
        this.setting = setting;
        this.fields = Arrays.stream(type.getDeclaredFields())
                .filter(f -> Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers()))
                .filter(f -> !f.isAnnotationPresent(Option.Ignore.class))
                .toList();
        if (setting instanceof ConfigValue<Map<String, T>> value) value.addListener(v -> refresh());
    }

    /** Takes the rows from the map as it is now. */
    public void rebuildTable() {
        Map<String, T> map = setting == null ? null : setting.getValue();
        rows = map == null ? List.of() : new ArrayList<>(map.entrySet());
    }

    /** Rebuilds and tells the table, when the map's keys changed. */
    public void refresh() {
        Map<String, T> map = setting == null ? null : setting.getValue();
        if (map != null && rows.stream().map(Map.Entry::getKey).toList().equals(new ArrayList<>(map.keySet()))) return;
        rebuildTable();
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return fields.size() + 1;
    }

    @Override
    public String getColumnName(int column) {
        return column == 0 ? "Name" : fields.get(column - 1).getName();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? String.class : MethodType.methodType(fields.get(column - 1).getType()).wrap().returnType();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column > 0 && !fields.get(column - 1).isAnnotationPresent(Readonly.class);
    }

    public Object getValueAt(int row, int column) {
        Map.Entry<String, T> entry = rows.get(row);
        if (column == 0) return entry.getKey();
        try {
            return fields.get(column - 1).get(entry.getValue());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        try {
            fields.get(column - 1).set(rows.get(row).getValue(), value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
