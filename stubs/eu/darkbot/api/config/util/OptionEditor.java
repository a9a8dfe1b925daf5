// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.util;

import java.awt.Component;

public interface OptionEditor {
    Object getEditorValue();

    Component getComponent();
}
