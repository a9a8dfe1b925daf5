// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.util;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class Popups {
    /** Shows the pane in a modal dialog and returns once it is closed. */
    public static void showMessageSync(String title, JOptionPane pane) {
        JDialog dialog = pane.createDialog(title);
        dialog.setVisible(true);
        dialog.dispose();
    }
}
