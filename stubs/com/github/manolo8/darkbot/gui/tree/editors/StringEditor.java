// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui.tree.editors;

import javax.swing.JTextField;

public class StringEditor extends JTextField {
    public StringEditor() {
        super(10);
    }

    public String getEditorValue() {
        return getText();
    }
}
