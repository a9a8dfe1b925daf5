// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.extensions;

import javax.swing.JComponent;

public interface InstructionProvider {
    default String instructions() {
        return null;
    }

    /** Shown by the host above the feature's config. */
    default JComponent beforeConfig() {
        return null;
    }
}
