// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui;

import com.github.manolo8.darkbot.config.ConfigValue;
import com.github.manolo8.darkbot.gui.utils.GenericTableModel;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.annotations.Dropdown;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * A panel showing a config object (null shows nothing): each @Table map as a table with its
 * custom controls and decorator, other options as a check box, a text field or, for @Dropdown, a
 * combo box. Tables and read-only fields follow the config's changes.
 */
public class AdvancedConfig extends JPanel {
    private final Object config;

    public AdvancedConfig(PluginAPI api, Object config) {
        this.config = config;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        if (config == null) return;
        for (Field field : config.getClass().getDeclaredFields()) {
            if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())
                    || field.isAnnotationPresent(Option.Ignore.class)) continue;
            add(field.isAnnotationPresent(Table.class) ? table(api, field) : option(field));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JComponent table(PluginAPI api, Field field) {
        Table annotation = field.getAnnotation(Table.class);
        Class<?> type = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[1];
        ConfigValue<Map> setting = new ConfigValue<>((Map) get(field));
        setting.addListener(value -> set(field, value));
        GenericTableModel model = new GenericTableModel(api, setting, type);
        model.rebuildTable();
        JTable table = new JTable(model);
        table.setAutoCreateRowSorter(true);
        JScrollPane scroll = new JScrollPane(table);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Class<? extends Table.ControlBuilder> builder : annotation.customControls())
            buttons.add(create(builder).create(table, setting));
        for (Class<? extends Table.Decorator> decorator : annotation.decorator())
            create(decorator).handle(table, scroll, buttons, setting);
        new Timer(500, e -> {
            model.refresh();
            table.repaint();
        }).start();

        JPanel panel = new JPanel(new BorderLayout());
        // The label is the raw field name here; the host names options through their config
        // translation keys.
        panel.add(new JLabel(field.getName()), BorderLayout.NORTH);
        panel.add(scroll);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JComponent option(Field field) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // The label is the raw field name here; the host names options through their config
        // translation keys.
        row.add(new JLabel(field.getName()));
        Object value = get(field);
        JComponent editor;
        if (field.isAnnotationPresent(Dropdown.class)) {
            Dropdown.Options options = create(field.getAnnotation(Dropdown.class).options());
            JComboBox<Object> combo = new JComboBox<>(options.options().toArray());
            combo.setSelectedItem(value);
            combo.addActionListener(e -> set(field, combo.getSelectedItem()));
            editor = combo;
        } else if (field.getType() == boolean.class) {
            JCheckBox box = new JCheckBox("", (Boolean) value);
            box.addActionListener(e -> set(field, box.isSelected()));
            editor = box;
        } else {
            // Any other type, a nested config object included, gets a single text field of its
            // String.valueOf in this stub, whereas the host shows a nested config object as its
            // own group of options.
            JTextField text = new JTextField(String.valueOf(value), 12);
            text.addActionListener(e -> set(field, parse(field.getType(), text.getText())));
            new Timer(1000, e -> {
                if (!text.hasFocus()) text.setText(String.valueOf(get(field)));
            }).start();
            editor = text;
        }
        editor.setEnabled(!field.isAnnotationPresent(Readonly.class));
        row.add(editor);
        return row;
    }

    private static Object parse(Class<?> type, String text) {
        if (type == String.class) return text;
        try {
            return MethodType.methodType(type).wrap().returnType().getMethod("valueOf", String.class).invoke(null, text.trim());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private Object get(Field field) {
        try {
            return field.get(config);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the option; a value that doesn't fit the field (such as a mistyped number) is ignored. */
    private void set(Field field, Object value) {
        try {
            if (value != null || !field.getType().isPrimitive()) field.set(config, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            System.out.println("Not a valid " + field.getName() + ": " + value);
        }
    }

    private static <T> T create(Class<? extends T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
