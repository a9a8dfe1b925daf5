/*
 * Runs the plugin's features in a plain JVM around a host Main. load reads feature class names
 * from the plugin.json resource, creates each through the host plugin API and hooks it to a fresh
 * config and the game log; show builds one window with a tab per feature; a Swing Timer then calls
 * tick four times a second. The LinkedHashMap that load returns keeps plugin.json order, so tabs,
 * menu items and tick order all follow that file. main calls load before show and the timer, since
 * both read the map it returns.
 */
package com.ralravo.example;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.config.ConfigValue;
import com.github.manolo8.darkbot.core.itf.Behaviour;
import com.github.manolo8.darkbot.gui.AdvancedConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import eu.darkbot.api.events.Listener;
import eu.darkbot.api.extensions.Behavior;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.ExtraMenus;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.InstructionProvider;
import eu.darkbot.api.extensions.Task;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The start: does the host bot's part on the stand-in host (stubs/) and no more. It loads the
 * features plugin.json lists, shows them in one window and ticks them as the host does.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        Map<Object, Object> features = load(main);
        // invokeAndWait builds the window on the Swing event thread and blocks until it is done,
        // so ticking starts only after the window is up.
        SwingUtilities.invokeAndWait(() -> show(main, features));
        // A Swing Timer fires on the event thread, so each tick runs between UI events rather than
        // alongside them; the 250 ms delay gives four ticks a second.
        new Timer(250, e -> tick(main, features.keySet())).start();
    }

    /**
     * Creates each feature plugin.json lists and hands it a new config; gives each feature with
     * its config (null for none).
     */
    public static Map<Object, Object> load(Main main) throws IOException, ReflectiveOperationException {
        Map<Object, Object> features = new LinkedHashMap<>();
        // If plugin.json is not on the classpath, getResourceAsStream gives null and this fails
        // before any feature loads.
        try (Reader reader = new InputStreamReader(Start.class.getResourceAsStream("/plugin.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("features")) {
                // An unknown class name throws ClassNotFoundException, which ends the whole load
                // rather than skipping that entry.
                Object feature = main.pluginAPI.requireInstance(Class.forName(name.getAsString()));
                Object config = newConfig(feature);
                // The four checks are independent, so a feature implementing both the legacy and
                // the new interfaces gets every matching call. The new Configurable gets the
                // config wrapped in a ConfigValue and the legacy one gets the bare object, even
                // when it is null.
                if (feature instanceof Behaviour behaviour) behaviour.install(main);
                if (feature instanceof Configurable configurable) configurable.setConfig(new ConfigValue<>(config));
                if (feature instanceof com.github.manolo8.darkbot.core.itf.Configurable configurable) configurable.setConfig(config);
                if (feature instanceof Listener listener) main.gameLogManager.addListener(listener);
                features.put(feature, config);
            }
        }
        return features;
    }

    /**
     * Reads only the interfaces the feature's own class declares, not those inherited from a
     * superclass, and accepts any whose raw name ends in .Configurable. For a class declared as
     * implementing Configurable<HitacConfig>, it returns new HitacConfig() through the public
     * no-argument constructor.
     */
    private static Object newConfig(Object feature) throws ReflectiveOperationException {
        for (Type type : feature.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType generic && generic.getRawType().getTypeName().endsWith(".Configurable"))
                return ((Class<?>) generic.getActualTypeArguments()[0]).getConstructor().newInstance();
        }
        return null;
    }

    private static void show(Main main, Map<Object, Object> features) {
        JFrame frame = new JFrame("Game bot plugin on the stand-in host");
        JMenu menu = new JMenu("Plugins");
        JTabbedPane tabs = new JTabbedPane();
        features.forEach((feature, config) -> {
            JPanel panel = new JPanel(new BorderLayout());
            if (feature instanceof InstructionProvider provider && provider.beforeConfig() != null)
                panel.add(provider.beforeConfig(), BorderLayout.NORTH);
            // The config tree is built over the same config object that load handed to the
            // feature.
            panel.add(new JScrollPane(new AdvancedConfig(main.pluginAPI, config)));
            // A feature class without a @Feature annotation makes getAnnotation return null, and
            // this line then throws NullPointerException.
            tabs.addTab(feature.getClass().getAnnotation(Feature.class).name(), panel);
            // All features share the single Plugins menu, with their items added in feature order.
            if (feature instanceof ExtraMenus extra) extra.getExtraMenuItems(main.pluginAPI).forEach(menu::add);
        });
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        frame.setJMenuBar(bar);
        frame.add(tabs);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1000, 700);
        frame.setVisible(true);
    }

    /** One bot tick: the module BotAPI holds, then every task and behaviour. */
    public static void tick(Main main, Iterable<Object> features) {
        // The module ticks before any feature, and the features then tick in map order.
        main.getModule().onTickModule();
        for (Object feature : features) {
            // A task gets both its foreground and its background tick on every call.
            if (feature instanceof Task task) {
                task.onTickTask();
                task.onBackgroundTick();
            }
            if (feature instanceof Behavior behavior) behavior.onTickBehavior();
            if (feature instanceof Behaviour behaviour) behaviour.tick();
        }
    }
}
