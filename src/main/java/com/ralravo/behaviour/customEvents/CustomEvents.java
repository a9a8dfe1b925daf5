/*
 * Runs the configured custom events on every bot tick and adds a menu entry that opens their
 * settings. The framework passes in the config through setConfig and the Main instance through
 * install. Both must arrive before tick or the menu action runs. On each tick the code walks the
 * config's event map and runs each enabled entry's Event. The settings dialog wraps an
 * AdvancedConfig view of the same config object, so edits there change what tick runs.
 */
package com.ralravo.behaviour.customEvents;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.core.itf.Configurable;
import com.github.manolo8.darkbot.gui.AdvancedConfig;
import com.ralravo.config.CustomEventsConfig;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.extensions.ExtraMenus;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.util.Popups;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@Feature(name = "Custom Events", description = "Custom Events Settings")
public class CustomEvents implements Behaviour, Configurable<CustomEventsConfig>, ExtraMenus{

    private Main main;
    private JPanel panel;

    private CustomEventsConfig customEventsConfig;

    @Override
    public void setConfig(CustomEventsConfig config) {
        this.customEventsConfig = config;
    }

    @Override
    public void install(Main main) {
        // Kept for its plugin API, which the settings panel needs when it is first built.
        this.main = main;
    }


    @Override
    public void tick() {
        // Disabled entries are skipped entirely, so their setup waits until they are enabled.
        customEventsConfig.customEvents.entrySet().forEach(info -> {
            if(info.getValue().enabled){
                // Logout, Press and the two switch events clear this flag inside setup(), so their
                // setup runs once before their first tick.
                if(info.getValue().event.setup){
                    info.getValue().event.setup();
                }
                info.getValue().event.tick();
            }
        });
    }

    public void showCustomEvents() {
        // Built once and cached, so later openings reuse the same AdvancedConfig editor and only
        // revalidate and repaint it.
        if (panel == null) {
            panel = new JPanel();

            AdvancedConfig paneMessage = new AdvancedConfig(main.pluginAPI, customEventsConfig);

            // The empty options array leaves this inner pane without buttons of its own.
            JOptionPane options = new JOptionPane(paneMessage, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[0], null);

            // The negative bottom inset pulls the content 4 pixels tighter at the bottom of the
            // pane.
            options.setBorder(BorderFactory.createEmptyBorder(0, 0, -4, 0));

            panel.add(options);
        } else {
            panel.revalidate();
            panel.repaint();
        }

        // Blocks until closed, wrapping the cached panel in a fresh option pane on each call.
        Popups.showMessageSync("Custom Events", new JOptionPane(panel));
    }

    @Override
    public Collection<JComponent> getExtraMenuItems(PluginAPI api) {
        return Arrays.asList(
                createSeparator("Custom Events"),
                create("Custom Events", (e) -> showCustomEvents())
        );
    }

}
