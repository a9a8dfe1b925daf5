package com.ralravo;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.ConfigValue;

import eu.darkbot.api.events.Listener;
import eu.darkbot.api.extensions.Configurable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Test help: features created and configured as the host does, and answering Swing dialogs. */
public class Host {

    /** A stand-in host whose user is a donor, with a valid sid. */
    public static Main donorMain() {
        Main main = new Main();
        // A donor, so donor-only features act in tests.
        main.authManager.setDonorForTests(true);
        main.statsManager.sid = "sid";
        return main;
    }

    /** Creates the feature as the host does and hands it the config. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T feature(Main main, Class<T> type, Object config) {
        T feature = main.pluginAPI.requireInstance(type);
        ((Configurable) feature).setConfig(new ConfigValue<>(config));
        // Registered so that lines posted to gameLogManager reach the feature.
        if (feature instanceof Listener listener) main.gameLogManager.addListener(listener);
        return feature;
    }

    /** In the background, waits for the dialog with that title to show, then acts on it on the EDT. */
    public static Thread answer(String title, Consumer<JDialog> action) {
        Thread thread = new Thread(() -> {
            // At most 500 rounds of 10 ms, roughly 5 s. If no dialog appears, the thread ends
            // without acting, and join simply returns.
            for (int i = 0; i < 500; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog dialog && dialog.isShowing() && title.equals(dialog.getTitle())) {
                        try {
                            // Lets the dialog handle its own "shown" event first, which resets its value.
                            Thread.sleep(150);
                            // The action runs on the event thread and finishes before this thread
                            // ends.
                            SwingUtilities.invokeAndWait(() -> action.accept(dialog));
                        } catch (Exception e) {
                            // The exception ends only this background thread. The test sees just a
                            // missing result.
                            throw new IllegalStateException(e);
                        }
                        // Acts on the first matching dialog only, and only once.
                        return;
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Interrupting ends the wait quietly.
                    return;
                }
            }
        });
        thread.start();
        return thread;
    }

    /** Clicks the button, then gives the label of the popup it opens, and closes that popup. */
    public static String popupLabel(JComponent button, String title) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Started before the click, because clicking opens a modal dialog and doClick blocks until
        // it closes.
        Thread popup = answer(title, d -> {
            shown.add(find(d, JLabel.class).get(0).getText());
            find(d, JButton.class).get(0).doClick();
        });
        ((JButton) button).doClick();
        popup.join();
        // Throws IndexOutOfBoundsException if the popup never showed.
        return shown.get(0);
    }

    /** Every component of that type inside the container, in order. */
    public static <C extends Component> List<C> find(Container container, Class<C> type) {
        List<C> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            // Depth-first: a match comes before the components nested inside it.
            if (component instanceof Container inner) found.addAll(find(inner, type));
        }
        return found;
    }
}
