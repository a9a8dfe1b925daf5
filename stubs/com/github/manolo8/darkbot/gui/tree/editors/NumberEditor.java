// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui.tree.editors;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class NumberEditor extends JSpinner {
    public NumberEditor() {
        super(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    }

    public Number getEditorValue() {
        return (Number) getValue();
    }
}
