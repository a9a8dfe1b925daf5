// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.extensions;

import eu.darkbot.api.PluginAPI;

import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

/** Items the host adds to its main menu. */
public interface ExtraMenus {
    Collection<JComponent> getExtraMenuItems(PluginAPI api);

    default JComponent createSeparator(String title) {
        return new JLabel(title);
    }

    default JComponent create(String title, ActionListener action) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(action);
        return item;
    }
}
