/*
 * Panel used as a config option editor, with a border layout. It returns itself as both the editor
 * component and the plain component. The constructor creates a CustomEventsTable from main's
 * plugin API.
 */
package com.ralravo.behaviour.customEvents;

import com.github.manolo8.darkbot.Main;
import com.ralravo.config.CustomEventsConfig;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.util.OptionEditor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class JMainComponent extends JPanel implements OptionEditor {
    public JMainComponent(CustomEventsConfig config, Main main) {
        setLayout(new BorderLayout());

        new CustomEventsTable(main.pluginAPI);

    }
    public JComponent getEditorComponent(ConfigSetting configSetting) {
        return this;
    }

    @Override
    public Object getEditorValue() {
        // Reports the fixed value "1" whatever the panel shows.
        return "1";
    }

    @Override
    public Component getComponent() {
        return this;
    }
}
