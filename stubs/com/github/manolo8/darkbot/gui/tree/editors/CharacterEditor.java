// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui.tree.editors;

import javax.swing.JTextField;

public class CharacterEditor extends JTextField {
    public CharacterEditor() {
        super(2);
    }

    /** The first character typed, or null. */
    public Character getEditorValue() {
        return getText().isEmpty() ? null : getText().charAt(0);
    }
}
