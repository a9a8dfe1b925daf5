// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.gui.tree.editors;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Shows 0 to 100; gives the fraction from 0 to 1. */
public class PercentEditor extends JSpinner {
    public PercentEditor() {
        super(new SpinnerNumberModel(0, 0, 100, 1));
    }

    public Double getEditorValue() {
        return ((Number) getValue()).doubleValue() / 100;
    }
}
