/*
 * Tests the custom-events behaviour on a fresh host for each test. Events are either added through
 * the config table's dialogs or put straight into the config map. Each dialog is answered by a
 * Host.answer watcher thread started before the click that opens it. After adding events, a test
 * calls tick and checks main for key presses, the hero's formation, the profile name or a
 * disconnect module. The numbers in each test sit on either side of a condition's threshold to
 * show where it flips.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.manager.GroupManager;
import com.github.manolo8.darkbot.gui.AdvancedConfig;
import com.github.manolo8.darkbot.gui.tree.editors.CharacterEditor;
import com.github.manolo8.darkbot.gui.tree.editors.NumberEditor;
import com.github.manolo8.darkbot.modules.DisconnectModule;
import com.ralravo.Host;
import com.ralravo.behaviour.customEvents.CustomEvents;
import com.ralravo.behaviour.customEvents.CustomEventsInfo;
import com.ralravo.config.CustomEventsConfig;

import eu.darkbot.api.game.items.SelectableItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CustomEventsTest {
    private Main main;
    private CustomEvents customEvents;
    private CustomEventsConfig config;

    /**
     * Runs before each test, and the logout test calls it again midway to start over with a fresh
     * host, behaviour and empty config.
     */
    @BeforeEach
    void host() {
        main = new Main();
        customEvents = new CustomEvents();
        customEvents.install(main);
        config = new CustomEventsConfig();
        customEvents.setConfig(config);
    }

    /**
     * Picks the first button anywhere under the container whose text matches exactly; if none
     * matches, orElseThrow fails the test.
     */
    private static AbstractButton button(Container container, String text) {
        return Host.find(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    /**
     * Fills the dialog's first text field and confirms with OK.
     */
    private static void typeName(JDialog dialog, String name) {
        Host.find(dialog, JTextField.class).get(0).setText(name);
        button(dialog, "OK").doClick();
    }

    /**
     * Events put straight into the map start enabled, unlike those added with the + button; a
     * repeated name replaces the earlier entry.
     */
    private Event add(String name, Event event) {
        CustomEventsInfo info = new CustomEventsInfo();
        info.enabled = true;
        info.event = event;
        config.customEvents.put(name, info);
        return event;
    }

    /**
     * Every press built here uses key Q under the name press, which is what keys() counts.
     */
    private Press press(Press.PRESS_OPTIONS option) {
        Press press = new Press();
        press.key = 'Q';
        press.press_options = option;
        return (Press) add("press", press);
    }

    /**
     * Counts only Q presses, so other actions and other keys, such as the W in the revive test,
     * are ignored.
     */
    private long keys() {
        return main.actions.stream().filter("key Q"::equals).count();
    }

    @Test
    void plusAsksANameThenTheTypeAndStoresADisabledEvent() throws Exception {
        AdvancedConfig panel = new AdvancedConfig(main.pluginAPI, config);
        // Both watchers start before the click: the first answers the name prompt, and the second
        // fills the type dialog that follows it.
        Host.answer("Add New Custom Event", d -> typeName(d, "every two"));
        Thread type = Host.answer("Custom Event Type", d -> {
            // The dialog has several combo boxes, so the press-options one is found by its first
            // item being EVERY.
            for (JComboBox<?> combo : Host.find(d, JComboBox.class))
                if (combo.getItemAt(0) == Press.PRESS_OPTIONS.EVERY) combo.setSelectedItem(Press.PRESS_OPTIONS.EVERY);
            Host.find(d, CharacterEditor.class).get(0).setText("Q");
            // A value of 2 here is asserted below as a cooldown of 2000, so the dialog takes
            // seconds and the event keeps milliseconds.
            Host.find(d, NumberEditor.class).get(0).setValue(2);
            button(d, "OK").doClick();
        });
        button(panel, "+").doClick();
        type.join();

        CustomEventsInfo info = config.customEvents.get("every two");
        // Events added through the table start disabled, and the generated name joins the key and
        // the press option, here Q and EVERY.
        assertFalse(info.enabled);
        assertEquals(Options.TYPES.PRESS_KEY, info.type);
        assertEquals("Q EVERY", info.generated_name);
        Press press = assertInstanceOf(Press.class, info.event);
        assertEquals('Q', press.key);
        assertEquals(2000, press.cooldown);
        assertEquals(1, Host.find(panel, JTable.class).get(0).getRowCount());
    }

    @Test
    void plusDoesNothingForAnEmptyNameAndRefusesAUsedOne() throws Exception {
        AdvancedConfig panel = new AdvancedConfig(main.pluginAPI, config);
        // An empty name ends the flow silently, with no entry stored and no error dialog.
        Thread empty = Host.answer("Add New Custom Event", d -> typeName(d, ""));
        button(panel, "+").doClick();
        empty.join();
        assertTrue(config.customEvents.isEmpty());

        CustomEventsInfo used = new CustomEventsInfo();
        config.customEvents.put("used", used);
        List<Object> messages = new ArrayList<>();
        // This watcher's thread is not kept; joining the error watcher waits for the whole flow,
        // since the error dialog comes last.
        Host.answer("Add New Custom Event", d -> typeName(d, "used"));
        Thread error = Host.answer("Error", d -> {
            messages.add(Host.find(d, JOptionPane.class).get(0).getMessage());
            button(d, "OK").doClick();
        });
        button(panel, "+").doClick();
        error.join();
        assertEquals(List.of("Name already in use"), messages);
        assertEquals(List.of("used"), new ArrayList<>(config.customEvents.keySet()));
        // Identity check: the refused add must not replace the stored object.
        assertTrue(used == config.customEvents.get("used"));
    }

    @Test
    void minusRemovesTheSelectedRows() {
        for (String name : List.of("a", "b", "c")) config.customEvents.put(name, new CustomEventsInfo());
        AdvancedConfig panel = new AdvancedConfig(main.pluginAPI, config);
        // Rows 0 and 1 are a and b in insertion order, so removing them leaves c.
        Host.find(panel, JTable.class).get(0).setRowSelectionInterval(0, 1);
        button(panel, "-").doClick();
        assertEquals(List.of("c"), new ArrayList<>(config.customEvents.keySet()));
    }

    @Test
    void pressEveryWaitsItsCooldown() {
        // The first tick presses at once; the second comes well within the 60 000 ms cooldown, so
        // the count stays at 1.
        press(Press.PRESS_OPTIONS.EVERY).cooldown = 60_000;
        customEvents.tick();
        customEvents.tick();
        assertEquals(1, keys());
    }

    @Test
    void pressUnderItsConditionWithStrictComparators() {
        Press press = press(Press.PRESS_OPTIONS.WHEN_SHIP_HP);
        press.percent = 0.5;
        press.percent_comparator = Options.COMPARATOR.LESS_THAN;
        // Hp 50 of 100 gives 0.5, which is not strictly less than 0.5, so there is no press; 49 of
        // 100 gives 0.49 and presses. With MORE_THAN, 0.49 fails and the count stays at 1.
        main.hero.health.set(50, 100, 0, 0);
        customEvents.tick();
        assertEquals(0, keys());
        main.hero.health.set(49, 100, 0, 0);
        customEvents.tick();
        assertEquals(1, keys());
        press.percent_comparator = Options.COMPARATOR.MORE_THAN;
        customEvents.tick();
        assertEquals(1, keys());
    }

    @Test
    void pressWhenAGroupMembersHpIsBelowThePercent() {
        Press press = press(Press.PRESS_OPTIONS.WHEN_GROUP_MEMBER_HP);
        press.percent = 0.5;
        press.percent_comparator = Options.COMPARATOR.LESS_THAN;
        GroupManager.GroupMember member = new GroupManager.GroupMember();
        // A member at 80 of 100 is above 0.5; at 30 of 100 it falls below, and the key is pressed.
        member.health.set(80, 100, 0, 0);
        main.groupManager.members.add(member);
        customEvents.tick();
        assertEquals(0, keys());
        member.health.set(30, 100, 0, 0);
        customEvents.tick();
        assertEquals(1, keys());
    }

    @Test
    void npcHpNeedsBothTheNumberAndThePercent() {
        Npc boss = new Npc("Boss", 0, 0);
        // The boss at 1000 of 10000 is at 0.1. 1000 is below 5000, but 0.1 is not below 0.05, so
        // there is no press; with a percent of 0.2 both conditions hold and Q is pressed. The
        // lower-case npc_string still matches the target named Boss.
        boss.health.set(1000, 10000, 0, 0);
        main.hero.localTarget = boss;
        Press press = press(Press.PRESS_OPTIONS.WHEN_NPC_HP);
        press.npc_string = "boss";
        press.number = 5000;
        press.number_comparator = Options.COMPARATOR.LESS_THAN;
        press.percent = 0.05;
        press.percent_comparator = Options.COMPARATOR.LESS_THAN;
        customEvents.tick();
        assertEquals(0, keys());
        press.percent = 0.2;
        customEvents.tick();
        assertEquals(1, keys());
    }

    @Test
    void afterRevivingPressesNothingBeforeAnyDeathAndTheNextEventStillTicks() {
        press(Press.PRESS_OPTIONS.AFTER_REVIVING);
        Press every = new Press();
        every.key = 'W';
        every.press_options = Press.PRESS_OPTIONS.EVERY;
        add("every", every);
        // With no death yet the revive press stays idle, yet the W event after it in the map still
        // fires in the same tick.
        customEvents.tick();
        assertEquals(List.of("key W"), main.actions);
    }

    @Test
    void aDisabledEventDoesNothing() {
        Press press = press(Press.PRESS_OPTIONS.EVERY);
        config.customEvents.get("press").enabled = false;
        customEvents.tick();
        assertEquals(0, keys());
        // A disabled event still gets set up during the tick; only its action is skipped.
        assertTrue(press.setup);
    }

    @Test
    void switchFormationSetsTheChosenFormationForATargetChosenLater() {
        Switch_Formation event = new Switch_Formation();
        event.formation_options = Switch_Formation.SWITCH_FORMATION_OPTIONS.WHEN_NPC_HP;
        event.formation = SelectableItem.Formation.TURTLE;
        event.npc_string = "Boss";
        event.number = 500;
        event.number_comparator = Options.COMPARATOR.LESS_THAN;
        event.percent = 0;
        event.percent_comparator = Options.COMPARATOR.LESS_THAN;
        add("formation", event);
        // There is no target yet, so the formation stays STANDARD; once a Boss is targeted, the
        // next tick sets TURTLE.
        customEvents.tick();
        assertEquals(SelectableItem.Formation.STANDARD, main.hero.shipMode.formation());
        Npc boss = new Npc("Boss", 0, 0);
        boss.health.set(100, 1000, 0, 0);
        main.hero.localTarget = boss;
        customEvents.tick();
        assertEquals(SelectableItem.Formation.TURTLE, main.hero.shipMode.formation());
    }

    @Test
    void switchProfileAfterMoreThanCountDeaths() {
        Switch_Profile event = new Switch_Profile();
        event.profile_options = Switch_Profile.SWITCH_PROFILE_OPTIONS.AFTER_X_DEATHS;
        event.profile = "safe";
        event.count = 1;
        add("profile", event);
        main.repairManager.deaths = 3;
        // Going by these asserts, deaths count from the 3 seen on the first tick. At 4 there is
        // one more death, which is not more than count 1, so the profile stays; at 5 there are two
        // more, which switches it to safe.
        customEvents.tick();
        main.repairManager.deaths = 4;
        customEvents.tick();
        assertEquals("config", main.configManager.getConfigName());
        main.repairManager.deaths = 5;
        customEvents.tick();
        assertEquals("safe", main.configManager.getConfigName());
    }

    @Test
    void logoutAfterMoreThanCountDeathsAndWhenThePingIsHigher() {
        Logout deaths = new Logout();
        deaths.logout_options = Logout.LOGOUT_OPTIONS.AFTER_X_DEATHS;
        deaths.count = 0;
        add("deaths", deaths);
        // With count 0 and no deaths the first tick keeps the module; one death is more than 0 and
        // swaps in DisconnectModule.
        customEvents.tick();
        assertFalse(main.getModule() instanceof DisconnectModule);
        main.repairManager.deaths = 1;
        customEvents.tick();
        assertInstanceOf(DisconnectModule.class, main.getModule());

        host();
        Logout ping = new Logout();
        ping.logout_options = Logout.LOGOUT_OPTIONS.IF_PING_HIGHER_THAN;
        ping.count = 200;
        add("ping", ping);
        // A ping equal to the count of 200 does not log out and 201 does, so the comparison is
        // strict.
        main.pingManager.ping = 200;
        customEvents.tick();
        assertFalse(main.getModule() instanceof DisconnectModule);
        main.pingManager.ping = 201;
        customEvents.tick();
        assertInstanceOf(DisconnectModule.class, main.getModule());
    }

    @Test
    void menuItemShowsTheEventsTableAndItsControls() throws Exception {
        config.customEvents.put("shown", new CustomEventsInfo());
        JComponent item = customEvents.getExtraMenuItems(main.pluginAPI).stream()
                .filter(c -> c instanceof JMenuItem menu && "Custom Events".equals(menu.getText())).findFirst().orElseThrow();
        List<Object> seen = new ArrayList<>();
        Thread popup = Host.answer("Custom Events", d -> {
            seen.add(Host.find(d, JTable.class).get(0).getValueAt(0, 0));
            // Buttons with empty text are skipped, leaving the row key "shown" and the +, -, Edit
            // and OK labels in component order.
            Host.find(d, JButton.class).stream().filter(b -> !b.getText().isEmpty()).forEach(b -> seen.add(b.getText()));
            button(d, "OK").doClick();
        });
        ((JMenuItem) item).doClick();
        popup.join();
        assertEquals(List.of("shown", "+", "-", "Edit", "OK"), seen);
    }
}
