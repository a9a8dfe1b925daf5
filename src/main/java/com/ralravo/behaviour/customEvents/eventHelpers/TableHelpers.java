/*
 * Supplies the control buttons for a table that edits a map of custom events, keyed by a unique
 * name and held in a ConfigSetting. The add button asks for a name, then shows a dialog whose
 * first combo box picks an event type. That choice switches a CardLayout panel to the type's card,
 * and each card has its own combo box that switches a second CardLayout to the inputs that option
 * needs. On OK, the chosen type and option decide which editors are read into a new
 * CustomEventsInfo and its event object, which is stored under the name and written back through
 * the setting. The remove button deletes the entries whose names appear in the first column of the
 * selected rows. Both buttons read the same map from configSetting.getValue(), change it in place
 * and hand it back with setValue.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.gui.tree.editors.CharacterEditor;
import com.github.manolo8.darkbot.gui.tree.editors.NumberEditor;
import com.github.manolo8.darkbot.gui.tree.editors.PercentEditor;
import com.github.manolo8.darkbot.gui.tree.editors.StringEditor;
import com.ralravo.behaviour.customEvents.CustomEventsInfo;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Table;
import eu.darkbot.api.game.items.SelectableItem;

import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Holds the table control builders as static nested classes, so the table can create them without
 * an outer instance.
 */
public class TableHelpers {

    /**
     * Builds the "+" button. Every dialog component is created inside the click handler, so each
     * add starts from fresh editors and default combo selections, and nothing is carried over from
     * an earlier add.
     */
    public static class AddBuilder implements Table.ControlBuilder<CustomEventsInfo> {

        @Override
        public JComponent create(JTable jTable, ConfigSetting<Map<String, CustomEventsInfo>> configSetting) {
            final JButton jButton = new JButton();
            jButton.setText("+");

            jButton.addActionListener(e -> {
                // showInputDialog returns null when the prompt is cancelled or closed, so that
                // case and an empty name both end the add with nothing changed.
                final String name = JOptionPane.showInputDialog(jTable, "Name (must be unique):", "Add New Custom Event", JOptionPane.QUESTION_MESSAGE);
                if (name == null || name.isEmpty()) {
                    return;
                }
                // If the setting holds no map, the add is dropped; this code never creates a map
                // of its own.
                Map<String, CustomEventsInfo> value = configSetting.getValue();
                if (value == null) {
                    return;
                }

                // A name that is already a key is refused before any dialog is built, so the
                // existing entry is left untouched.
                if (value.containsKey(name)) {
                    JOptionPane.showMessageDialog(jTable, "Name already in use", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                //CustomEventSelection
                JPanel customEventSelectionPanel = new JPanel();
                JLabel info = new JLabel("Choose Custom Event");
                // Offers every Options.TYPES constant, and the first constant starts selected. The
                // listener at the end only fires on a change, so before any change the visible
                // card is the first one added below, PRESS_KEY. The combo box and the card match
                // only while PRESS_KEY is the first TYPES constant.
                JComboBox<Options.TYPES> list = new JComboBox<>(Options.TYPES.values());
                list.setEditable(false);
                customEventSelectionPanel.add(info);
                customEventSelectionPanel.add(list);
                //CustomEventSelection END

                //CustomEventsCardPanel
                JPanel customEventsCardPanel = new JPanel(new CardLayout());
                //CustomEventsCardPanel <PRESS_KEY>
                JPanel press_key_card = new JPanel();
                customEventsCardPanel.add(press_key_card, Options.TYPES.PRESS_KEY.toString());

                // The vertical BoxLayout stacks the top row (key and condition) above the bottom
                // card panel, which holds the condition-specific inputs.
                press_key_card.setLayout(new BoxLayout(press_key_card, BoxLayout.Y_AXIS));
                JPanel press_key_top = new JPanel();
                press_key_card.add(press_key_top);
                JLabel press_key_info = new JLabel("Select Key");
                // The key typed here is read back with getEditorValue when OK is pressed, and it
                // also becomes the first part of the generated name.
                CharacterEditor press_key = new CharacterEditor();
                // Lists every PRESS_OPTIONS constant. The listener further down swaps
                // press_key_bottom to the card of the same name.
                JComboBox<Press.PRESS_OPTIONS> press_key_list = new JComboBox<>(Press.PRESS_OPTIONS.values());
                press_key_top.add(press_key_info);
                press_key_top.add(press_key);
                press_key_top.add(press_key_list);

                // Gets one card per press option. Options without extra inputs still get an empty
                // panel, so choosing them hides the inputs of the previously chosen option instead
                // of leaving them on screen.
                JPanel press_key_bottom = new JPanel(new CardLayout());
                press_key_card.add(press_key_bottom);
                //EVERY
                JPanel EVERY = new JPanel();
                press_key_bottom.add(EVERY, Press.PRESS_OPTIONS.EVERY.toString());
                // Takes a value in seconds; it is turned into milliseconds for the cooldown when
                // the event is saved.
                NumberEditor every_second = new NumberEditor();
                JLabel every_label = new JLabel("Second");
                EVERY.add(every_second);
                EVERY.add(every_label);

                //TO_STAY_CLOACKED
                JPanel TO_STAY_CLOACKED = new JPanel();
                press_key_bottom.add(TO_STAY_CLOACKED, Press.PRESS_OPTIONS.TO_STAY_CLOACKED.toString());

                //WHEN_ATTACKED_BY_ENEMY
                JPanel WHEN_ATTACKED_BY_ENEMY = new JPanel();
                press_key_bottom.add(WHEN_ATTACKED_BY_ENEMY, Press.PRESS_OPTIONS.WHEN_ATTACKED_BY_ENEMY.toString());

                //WHEN_ATTACKED_BY_NPC
                JPanel WHEN_ATTACKED_BY_NPC = new JPanel();
                press_key_bottom.add(WHEN_ATTACKED_BY_NPC, Press.PRESS_OPTIONS.WHEN_ATTACKED_BY_NPC.toString());
                JLabel when_attacked_by_npc_label = new JLabel("NPC name:");
                // The NPC name entered here is copied into press.npc_string only when
                // WHEN_ATTACKED_BY_NPC is the chosen option.
                StringEditor when_attacked_by_npc_string = new StringEditor();
                WHEN_ATTACKED_BY_NPC.add(when_attacked_by_npc_label);
                WHEN_ATTACKED_BY_NPC.add(when_attacked_by_npc_string);

                //WHEN_ENEMY_IN_SIGHT
                JPanel WHEN_ENEMY_IN_SIGHT = new JPanel();
                press_key_bottom.add(WHEN_ENEMY_IN_SIGHT, Press.PRESS_OPTIONS.WHEN_ENEMY_IN_SIGHT.toString());

                //WHEN_SHIP_HP
                JPanel WHEN_SHIP_HP = new JPanel();
                press_key_bottom.add(WHEN_SHIP_HP, Press.PRESS_OPTIONS.WHEN_SHIP_HP.toString());
                JLabel press_when_ship_hp_percent_label = new JLabel("Ship HP %:");
                // Each threshold is paired with its own comparator box, and both are read
                // together: the comparator by enum name, the percent from the editor.
                JComboBox<Options.COMPARATOR> press_when_ship_hp_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor press_when_ship_hp_percent = new PercentEditor();
                WHEN_SHIP_HP.add(press_when_ship_hp_percent_label);
                WHEN_SHIP_HP.add(press_when_ship_hp_percent_list);
                WHEN_SHIP_HP.add(press_when_ship_hp_percent);

                //WHEN_SHIP_SHIELD
                JPanel WHEN_SHIP_SHIELD = new JPanel();
                press_key_bottom.add(WHEN_SHIP_SHIELD, Press.PRESS_OPTIONS.WHEN_SHIP_SHIELD.toString());
                JLabel press_when_ship_shield_percent_label = new JLabel("Ship Shield %:");
                JComboBox<Options.COMPARATOR> press_when_ship_shield_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor press_when_ship_shield_percent = new PercentEditor();
                WHEN_SHIP_SHIELD.add(press_when_ship_shield_percent_label);
                WHEN_SHIP_SHIELD.add(press_when_ship_shield_percent_list);
                WHEN_SHIP_SHIELD.add(press_when_ship_shield_percent);

                //PRESS_WHEN_NPC_HP
                JPanel PRESS_WHEN_NPC_HP = new JPanel();
                // The panel is named PRESS_WHEN_NPC_HP but is registered under the WHEN_NPC_HP
                // option name, which is the key the listener shows.
                press_key_bottom.add(PRESS_WHEN_NPC_HP, Press.PRESS_OPTIONS.WHEN_NPC_HP.toString());
                JLabel press_when_npc_hp_label = new JLabel("NPC name:");
                // NPC HP takes three inputs: an NPC name, an absolute HP number with its
                // comparator, and an HP percent with its comparator. All five values go into the
                // same Press object.
                StringEditor press_when_npc_hp_string = new StringEditor();
                JLabel press_when_npc_hp_number_label = new JLabel("NPC HP:");
                JComboBox<Options.COMPARATOR> press_when_npc_hp_number_list = new JComboBox<>(Options.COMPARATOR.values());
                NumberEditor press_when_npc_hp_number = new NumberEditor();
                JLabel press_when_npc_hp_percent_label = new JLabel("and NPC HP %:");
                JComboBox<Options.COMPARATOR> press_when_npc_hp_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor press_when_npc_hp_percent = new PercentEditor();
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_label);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_string);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_number_label);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_number_list);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_number);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_percent_label);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_percent_list);
                PRESS_WHEN_NPC_HP.add(press_when_npc_hp_percent);

                //WHEN_NPC_SHIELD
                JPanel WHEN_NPC_SHIELD = new JPanel();
                press_key_bottom.add(WHEN_NPC_SHIELD, Press.PRESS_OPTIONS.WHEN_NPC_SHIELD.toString());
                JLabel press_when_npc_shield_label = new JLabel("NPC name:");
                // Has the same shape as the NPC HP card; the values are read into the same Press
                // fields (number, percent, their comparators and npc_string).
                StringEditor press_when_npc_shield_string = new StringEditor();
                JLabel press_when_npc_shield_number_label = new JLabel("NPC Shield:");
                JComboBox<Options.COMPARATOR> press_when_npc_shield_number_list = new JComboBox<>(Options.COMPARATOR.values());
                NumberEditor press_when_npc_shield_number = new NumberEditor();
                JLabel press_when_npc_shield_percent_label = new JLabel("and NPC Shield %:");
                JComboBox<Options.COMPARATOR> press_when_npc_shield_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor press_when_npc_shield_percent = new PercentEditor();
                WHEN_NPC_SHIELD.add(press_when_npc_shield_label);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_string);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_number_label);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_number_list);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_number);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_percent_label);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_percent_list);
                WHEN_NPC_SHIELD.add(press_when_npc_shield_percent);

                //WHEN_GROUP_MEMBER_HP
                JPanel WHEN_GROUP_MEMBER_HP = new JPanel();
                press_key_bottom.add(WHEN_GROUP_MEMBER_HP, Press.PRESS_OPTIONS.WHEN_GROUP_MEMBER_HP.toString());
                // Group member HP uses only a percent and its comparator; no name or absolute
                // number is collected.
                JLabel press_when_group_hp_percent_label = new JLabel("Ship HP:");
                JComboBox<Options.COMPARATOR> press_when_group_hp_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor press_when_group_hp_percent = new PercentEditor();
                WHEN_GROUP_MEMBER_HP.add(press_when_group_hp_percent_label);
                WHEN_GROUP_MEMBER_HP.add(press_when_group_hp_percent_list);
                WHEN_GROUP_MEMBER_HP.add(press_when_group_hp_percent);

                //WHEN_SHOOTING_NPC
                JPanel WHEN_SHOOTING_NPC = new JPanel();
                press_key_bottom.add(WHEN_SHOOTING_NPC, Press.PRESS_OPTIONS.WHEN_SHOOTING_NPC.toString());
                JLabel press_when_shooting_by_npc_label = new JLabel("NPC name:");
                // The NPC name for WHEN_SHOOTING_NPC is stored in the same npc_string field that
                // the other NPC options use.
                StringEditor press_when_shooting_npc_string = new StringEditor();
                WHEN_SHOOTING_NPC.add(press_when_shooting_by_npc_label);
                WHEN_SHOOTING_NPC.add(press_when_shooting_npc_string);

                //TO_STAY_INFECTED
                JPanel TO_STAY_INFECTED = new JPanel();
                // Empty card: the options from here on need no extra input, so only the key and
                // option are saved for them.
                press_key_bottom.add(TO_STAY_INFECTED, Press.PRESS_OPTIONS.TO_STAY_INFECTED.toString());

                //TO_DISINFECT
                JPanel TO_DISINFECT = new JPanel();
                press_key_bottom.add(TO_DISINFECT, Press.PRESS_OPTIONS.TO_DISINFECT.toString());

                //WHILE_REPAIRING
                JPanel WHILE_REPAIRING = new JPanel();
                press_key_bottom.add(WHILE_REPAIRING, Press.PRESS_OPTIONS.WHILE_REPAIRING.toString());

                //ON_STICKY_BOMB
                JPanel ON_STICKY_BOMB = new JPanel();
                press_key_bottom.add(ON_STICKY_BOMB, Press.PRESS_OPTIONS.ON_STICKY_BOMB.toString());

                //ON_SINGULARITY
                JPanel ON_SINGULARITY = new JPanel();
                press_key_bottom.add(ON_SINGULARITY, Press.PRESS_OPTIONS.ON_SINGULARITY.toString());

                //ON_ICE_ROCKET
                JPanel ON_ICE_ROCKET = new JPanel();
                press_key_bottom.add(ON_ICE_ROCKET, Press.PRESS_OPTIONS.ON_ICE_ROCKET.toString());

                //AFTER_REVIVING
                JPanel AFTER_REVIVING = new JPanel();
                press_key_bottom.add(AFTER_REVIVING, Press.PRESS_OPTIONS.AFTER_REVIVING.toString());

                // A selection change fires DESELECTED for the old item and then SELECTED for the
                // new one. Acting only on SELECTED makes the card follow the new choice.
                press_key_list.addItemListener(actionEvent -> {
                    CardLayout c1 = (CardLayout) (press_key_bottom.getLayout());
                    if (actionEvent.getStateChange() == ItemEvent.SELECTED) {
                        c1.show(press_key_bottom, actionEvent.getItem().toString());
                    }
                });
                //CustomEventsCardPanel <PRESS_KEY END> //CustomEventsCardPanel <PRESS_KEY END> //CustomEventsCardPanel <PRESS_KEY END>
                //CustomEventsCardPanel <SWITCH_FORMATION>
                JPanel switch_formation_card = new JPanel();
                // The second top-level card, shown when SWITCH_FORMATION is picked in the type
                // combo box.
                customEventsCardPanel.add(switch_formation_card, Options.TYPES.SWITCH_FORMATION.toString());

                switch_formation_card.setLayout(new BoxLayout(switch_formation_card, BoxLayout.Y_AXIS));
                JPanel switch_formation_top = new JPanel();
                switch_formation_card.add(switch_formation_top);
                JLabel switch_formation_info = new JLabel("Switch Formation");
                // The formation to switch to is chosen separately from the condition. Both are
                // read back by enum name on OK.
                JComboBox<SelectableItem.Formation> formation_list = new JComboBox<>(SelectableItem.Formation.values());
                JComboBox<Switch_Formation.SWITCH_FORMATION_OPTIONS> switch_formation_list = new JComboBox<>(Switch_Formation.SWITCH_FORMATION_OPTIONS.values());
                switch_formation_top.add(switch_formation_info);
                switch_formation_top.add(formation_list);
                switch_formation_top.add(switch_formation_list);

                // Holds a card for each condition that needs NPC inputs; a name that show() cannot
                // find leaves the current card in place.
                JPanel switch_formation_bottom = new JPanel(new CardLayout());
                switch_formation_card.add(switch_formation_bottom);
                //SWITCH_FORMATION_WHEN_NPC_HP
                JPanel SWITCH_FORMATION_WHEN_NPC_HP = new JPanel();
                switch_formation_bottom.add(SWITCH_FORMATION_WHEN_NPC_HP, Switch_Formation.SWITCH_FORMATION_OPTIONS.WHEN_NPC_HP.toString());
                JLabel switch_formation_when_npc_hp_label = new JLabel("NPC name:");
                // These inputs mirror the press-key NPC HP card but are separate components, so
                // values typed on one card never reach the other.
                StringEditor switch_formation_when_npc_hp_string = new StringEditor();
                JLabel switch_formation_when_npc_hp_number_label = new JLabel("NPC HP:");
                JComboBox<Options.COMPARATOR> switch_formation_when_npc_hp_number_list = new JComboBox<>(Options.COMPARATOR.values());
                NumberEditor switch_formation_when_npc_hp_number = new NumberEditor();
                JLabel switch_formation_when_npc_hp_percent_label = new JLabel("and NPC HP %:");
                JComboBox<Options.COMPARATOR> switch_formation_when_npc_hp_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor switch_formation_when_npc_hp_percent = new PercentEditor();
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_label);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_string);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_number_label);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_number_list);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_number);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_percent_label);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_percent_list);
                SWITCH_FORMATION_WHEN_NPC_HP.add(switch_formation_when_npc_hp_percent);

                //SWITCH_FORMATION_WHEN_NPC_SHIELD
                JPanel SWITCH_FORMATION_WHEN_NPC_SHIELD = new JPanel();
                switch_formation_bottom.add(SWITCH_FORMATION_WHEN_NPC_SHIELD, Switch_Formation.SWITCH_FORMATION_OPTIONS.WHEN_NPC_SHIELD.toString());
                JLabel switch_formation_when_npc_shield_label = new JLabel("NPC name:");
                // The NPC shield condition collects the same kinds of values as the NPC HP
                // condition and stores them in the matching Switch_Formation fields.
                StringEditor switch_formation_when_npc_shield_string = new StringEditor();
                JLabel switch_formation_when_npc_shield_number_label = new JLabel("NPC Shield:");
                JComboBox<Options.COMPARATOR> switch_formation_when_npc_shield_number_list = new JComboBox<>(Options.COMPARATOR.values());
                NumberEditor switch_formation_when_npc_shield_number = new NumberEditor();
                JLabel switch_formation_when_npc_shield_percent_label = new JLabel("and NPC Shield %:");
                JComboBox<Options.COMPARATOR> switch_formation_when_npc_shield_percent_list = new JComboBox<>(Options.COMPARATOR.values());
                PercentEditor switch_formation_when_npc_shield_percent = new PercentEditor();
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_label);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_string);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_number_label);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_number_list);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_number);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_percent_label);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_percent_list);
                SWITCH_FORMATION_WHEN_NPC_SHIELD.add(switch_formation_when_npc_shield_percent);

                // Swaps only switch_formation_bottom; the top-level card stays on
                // SWITCH_FORMATION.
                switch_formation_list.addItemListener(actionEvent -> {
                    CardLayout c1 = (CardLayout) (switch_formation_bottom.getLayout());
                    if (actionEvent.getStateChange() == ItemEvent.SELECTED) {
                        c1.show(switch_formation_bottom, actionEvent.getItem().toString());
                    }
                });
                //CustomEventsCardPanel <SWITCH_FORMATION END> //CustomEventsCardPanel <SWITCH_FORMATION END> //CustomEventsCardPanel <SWITCH_FORMATION END>
                //CustomEventsCardPanel <SWITCH_PROFILE>
                JPanel switch_profile_card = new JPanel();
                customEventsCardPanel.add(switch_profile_card, Options.TYPES.SWITCH_PROFILE.toString());

                switch_profile_card.setLayout(new BoxLayout(switch_profile_card, BoxLayout.Y_AXIS));
                JPanel switch_profile_top = new JPanel();
                switch_profile_card.add(switch_profile_top);
                JLabel switch_profile_info = new JLabel("Switch Profile");
                // Profile names are read once, when the dialog is built, from the config manager
                // reached through HeroManager.instance. The chosen name is later stored as a plain
                // string.
                JComboBox<String> profile_list = new JComboBox<>(HeroManager.instance.main.configManager.getAvailableConfigs().toArray(new String[0]));
                // Lists the profile-switch conditions; its listener switches
                // switch_profile_bottom.
                JComboBox<Switch_Profile.SWITCH_PROFILE_OPTIONS> switch_profile_list = new JComboBox<>(Switch_Profile.SWITCH_PROFILE_OPTIONS.values());
                switch_profile_top.add(switch_profile_info);
                switch_profile_top.add(profile_list);
                switch_profile_top.add(switch_profile_list);

                JPanel switch_profile_bottom = new JPanel(new CardLayout());
                switch_profile_card.add(switch_profile_bottom);
                //SWITCH_PROFILE_AFTER_X_DEATHS
                JPanel SWITCH_PROFILE_AFTER_X_DEATHS = new JPanel();
                // The card for AFTER_X_DEATHS holds one number, which is saved as
                // switchProfile.count.
                switch_profile_bottom.add(SWITCH_PROFILE_AFTER_X_DEATHS, Switch_Profile.SWITCH_PROFILE_OPTIONS.AFTER_X_DEATHS.toString());
                JLabel switch_profile_after_x_deaths_number_label = new JLabel("Count:");
                NumberEditor switch_profile_after_x_deaths_number = new NumberEditor();
                SWITCH_PROFILE_AFTER_X_DEATHS.add(switch_profile_after_x_deaths_number_label);
                SWITCH_PROFILE_AFTER_X_DEATHS.add(switch_profile_after_x_deaths_number);

                switch_profile_list.addItemListener(actionEvent -> {
                    CardLayout c1 = (CardLayout) (switch_profile_bottom.getLayout());
                    if (actionEvent.getStateChange() == ItemEvent.SELECTED) {
                        c1.show(switch_profile_bottom, actionEvent.getItem().toString());
                    }
                });
                //CustomEventsCardPanel <SWITCH_PROFILE END> //CustomEventsCardPanel <SWITCH_PROFILE END> //CustomEventsCardPanel <SWITCH_PROFILE END>

                //CustomEventsCardPanel <LOGOUT>
                JPanel logout_card = new JPanel();
                customEventsCardPanel.add(logout_card, Options.TYPES.LOGOUT.toString());

                logout_card.setLayout(new BoxLayout(logout_card, BoxLayout.Y_AXIS));
                JPanel logout_top = new JPanel();
                logout_card.add(logout_top);
                JLabel logout_info = new JLabel("Logout");
                // Lists the logout conditions; the listener below swaps logout_bottom to the
                // matching card.
                JComboBox<Logout.LOGOUT_OPTIONS> logout_list = new JComboBox<>(Logout.LOGOUT_OPTIONS.values());
                logout_top.add(logout_info);
                logout_top.add(logout_list);

                JPanel logout_bottom = new JPanel(new CardLayout());
                logout_card.add(logout_bottom);
                //LOGOUT_AFTER_X_DEATHS
                JPanel LOGOUT_AFTER_X_DEATHS = new JPanel();
                // The death count entered here is saved as logout.count when AFTER_X_DEATHS is
                // chosen.
                logout_bottom.add(LOGOUT_AFTER_X_DEATHS, Logout.LOGOUT_OPTIONS.AFTER_X_DEATHS.toString());
                JLabel logout_after_x_deaths_number_label = new JLabel("Count:");
                NumberEditor logout_after_x_deaths_number = new NumberEditor();
                LOGOUT_AFTER_X_DEATHS.add(logout_after_x_deaths_number_label);
                LOGOUT_AFTER_X_DEATHS.add(logout_after_x_deaths_number);
                //IF_PING_HIGHER_THAN
                JPanel IF_PING_HIGHER_THAN = new JPanel();
                // The ping threshold typed here is stored in the same logout.count field when
                // IF_PING_HIGHER_THAN is chosen.
                logout_bottom.add(IF_PING_HIGHER_THAN, Logout.LOGOUT_OPTIONS.IF_PING_HIGHER_THAN.toString());
                JLabel if_ping_higher_than_number_label = new JLabel("Count:");
                NumberEditor if_ping_higher_than_number = new NumberEditor();
                IF_PING_HIGHER_THAN.add(if_ping_higher_than_number_label);
                IF_PING_HIGHER_THAN.add(if_ping_higher_than_number);

                // Follows the same SELECTED-only rule as the other card switches, applied to the
                // logout inputs.
                logout_list.addItemListener(actionEvent -> {
                    CardLayout c1 = (CardLayout) (logout_bottom.getLayout());
                    if (actionEvent.getStateChange() == ItemEvent.SELECTED) {
                        c1.show(logout_bottom, actionEvent.getItem().toString());
                    }
                });
                //CustomEventsCardPanel <LOGOUT END> //CustomEventsCardPanel <LOGOUT END> //CustomEventsCardPanel <LOGOUT END>
                //CustomEventsCardPanel END //CustomEventsCardPanel END //CustomEventsCardPanel END

                list.addItemListener(actionEvent -> {
                    // This top-level listener switches between the four type cards, each of which
                    // keeps the state of its own inner combo box and editors.
                    CardLayout c1 = (CardLayout) (customEventsCardPanel.getLayout());
                    if (actionEvent.getStateChange() == ItemEvent.SELECTED) {
                        c1.show(customEventsCardPanel, actionEvent.getItem().toString());
                    }
                });
                // JOptionPane lays out each array element as its own row, so the type selector
                // sits above the card panel.
                Object[] input = new Object[]{customEventSelectionPanel, customEventsCardPanel};

                // createDialog gives a modal dialog, so setVisible blocks until the user closes
                // it. The dialog is disposed right after that; the pane still holds the button
                // value that is checked next.
                JOptionPane pane = new JOptionPane(input, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = pane.createDialog("Custom Event Type");
                // Keeps the dialog above other windows so it is not hidden behind the window that
                // holds the table.
                dialog.setAlwaysOnTop(true);
                dialog.setVisible(true);
                dialog.dispose();

                // value is null when the dialog is closed without pressing a button
                if (Objects.equals(pane.getValue(), JOptionPane.YES_OPTION)) {
                    // Every type branch sets generated_name, type and enabled (false), builds the
                    // type's event object and stores it in event.
                    var custom_temp = new CustomEventsInfo();
                    // The selected item is turned back into a constant with valueOf(toString()).
                    // This round trip works only while toString returns the constant name; any
                    // other text makes valueOf throw IllegalArgumentException.
                    switch (Options.TYPES.valueOf(Objects.requireNonNull(list.getSelectedItem()).toString())) {
                        case PRESS_KEY -> {
                            custom_temp.generated_name = "press_key_event";
                            custom_temp.type = Options.TYPES.PRESS_KEY;
                            custom_temp.enabled = false;
                            var press = new Press();
                            press.press_options = Press.PRESS_OPTIONS.valueOf(Objects.requireNonNull(press_key_list.getSelectedItem()).toString());
                            press.key = press_key.getEditorValue();
                            // Replaces the placeholder name with the key and option joined by a
                            // space; for example, key Q with EVERY gives "Q EVERY".
                            custom_temp.generated_name = press.key + " " + press.press_options;
                            // Only options that have inputs set extra fields here. Every other
                            // option leaves those Press fields at whatever the Press constructor
                            // gives them.
                            switch (press.press_options) {
                                // Seconds become milliseconds after truncation by longValue, so an
                                // entry of 2.5 becomes 2 and then 2000.
                                case EVERY -> press.cooldown = every_second.getEditorValue().longValue() * 1000L;
                                case WHEN_ATTACKED_BY_NPC -> press.npc_string = when_attacked_by_npc_string.getEditorValue();
                                case WHEN_SHIP_HP -> {
                                    press.percent = press_when_ship_hp_percent.getEditorValue();
                                    press.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_ship_hp_percent_list.getSelectedItem()).toString());
                                }
                                case WHEN_SHIP_SHIELD -> {
                                    press.percent = press_when_ship_shield_percent.getEditorValue();
                                    press.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_ship_shield_percent_list.getSelectedItem()).toString());
                                }
                                case WHEN_NPC_HP -> {
                                    // intValue cuts off any fraction, so an entry of 1500.9 is
                                    // stored as 1500.
                                    press.number = press_when_npc_hp_number.getEditorValue().intValue();
                                    press.number_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_npc_hp_number_list.getSelectedItem()).toString());
                                    press.percent = press_when_npc_hp_percent.getEditorValue();
                                    press.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_npc_hp_percent_list.getSelectedItem()).toString());
                                    press.npc_string = press_when_npc_hp_string.getEditorValue();
                                }
                                case WHEN_NPC_SHIELD -> {
                                    press.number = press_when_npc_shield_number.getEditorValue().intValue();
                                    press.number_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_npc_shield_number_list.getSelectedItem()).toString());
                                    press.percent = press_when_npc_shield_percent.getEditorValue();
                                    press.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_npc_shield_percent_list.getSelectedItem()).toString());
                                    press.npc_string = press_when_npc_shield_string.getEditorValue();
                                }
                                case WHEN_GROUP_MEMBER_HP -> {
                                    press.percent = press_when_group_hp_percent.getEditorValue();
                                    press.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(press_when_group_hp_percent_list.getSelectedItem()).toString());
                                }
                                // Only the NPC name is saved for WHEN_SHOOTING_NPC; the number and
                                // percent fields are not touched.
                                case WHEN_SHOOTING_NPC -> press.npc_string = press_when_shooting_npc_string.getEditorValue();
                            }
                            custom_temp.event = press;
                        }
                        case SWITCH_FORMATION -> {
                            custom_temp.generated_name = "switch_formation_event";
                            custom_temp.type = Options.TYPES.SWITCH_FORMATION;
                            custom_temp.enabled = false;
                            var switchFormation = new Switch_Formation();
                            switchFormation.formation_options = Switch_Formation.SWITCH_FORMATION_OPTIONS.valueOf(Objects.requireNonNull(switch_formation_list.getSelectedItem()).toString());
                            switchFormation.formation = SelectableItem.Formation.valueOf(Objects.requireNonNull(formation_list.getSelectedItem()).toString());
                            // Appends the option name directly to the base name; for example,
                            // WHEN_NPC_HP gives "switch_formation_eventWHEN_NPC_HP".
                            custom_temp.generated_name += switchFormation.formation_options.toString();
                            // Reads only the NPC inputs of the chosen option; the other card's
                            // editors are ignored even if they were filled in.
                            switch (switchFormation.formation_options) {
                                case WHEN_NPC_HP -> {
                                    switchFormation.number = switch_formation_when_npc_hp_number.getEditorValue().intValue();
                                    switchFormation.number_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(switch_formation_when_npc_hp_number_list.getSelectedItem()).toString());
                                    switchFormation.percent = switch_formation_when_npc_hp_percent.getEditorValue();
                                    switchFormation.percent_comparator =  Options.COMPARATOR.valueOf(Objects.requireNonNull(switch_formation_when_npc_hp_percent_list.getSelectedItem()).toString());
                                    switchFormation.npc_string = switch_formation_when_npc_hp_string.getEditorValue();
                                }
                                case WHEN_NPC_SHIELD -> {
                                    switchFormation.number = switch_formation_when_npc_shield_number.getEditorValue().intValue();
                                    switchFormation.number_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(switch_formation_when_npc_shield_number_list.getSelectedItem()).toString());
                                    switchFormation.percent = switch_formation_when_npc_shield_percent.getEditorValue();
                                    switchFormation.percent_comparator = Options.COMPARATOR.valueOf(Objects.requireNonNull(switch_formation_when_npc_shield_percent_list.getSelectedItem()).toString());
                                    switchFormation.npc_string = switch_formation_when_npc_shield_string.getEditorValue();
                                }
                            }
                            custom_temp.event = switchFormation;
                        }
                        case SWITCH_PROFILE -> {
                            custom_temp.generated_name = "switch_profile_event";
                            custom_temp.type = Options.TYPES.SWITCH_PROFILE;
                            custom_temp.enabled = false;
                            var switchProfile = new Switch_Profile();
                            switchProfile.profile_options = Switch_Profile.SWITCH_PROFILE_OPTIONS.valueOf(Objects.requireNonNull(switch_profile_list.getSelectedItem()).toString());
                            // Stores the profile by its display string, exactly as it was listed
                            // when the dialog opened.
                            switchProfile.profile = Objects.requireNonNull(profile_list.getSelectedItem()).toString();
                            custom_temp.generated_name += switchProfile.profile_options.toString();
                            // Only AFTER_X_DEATHS reads a value; for any other option, count is
                            // left as Switch_Profile sets it.
                            switch (switchProfile.profile_options) {
                                case AFTER_X_DEATHS -> switchProfile.count = switch_profile_after_x_deaths_number.getEditorValue().intValue();
                            }
                            custom_temp.event = switchProfile;
                        }
                        case LOGOUT -> {
                            custom_temp.generated_name = "logout_event";
                            custom_temp.type = Options.TYPES.LOGOUT;
                            custom_temp.enabled = false;
                            var logout = new Logout();
                            logout.logout_options = Logout.LOGOUT_OPTIONS.valueOf(logout_list.getSelectedItem().toString());
                            // Builds a name such as "logout_eventAFTER_X_DEATHS" from the base
                            // name and the option.
                            custom_temp.generated_name += logout.logout_options.toString();
                            // Both logout conditions write to count, so the saved number means
                            // deaths or ping depending on logout_options.
                            switch (logout.logout_options) {
                                case AFTER_X_DEATHS -> logout.count = logout_after_x_deaths_number.getEditorValue().intValue();
                                case IF_PING_HIGHER_THAN -> logout.count = if_ping_higher_than_number.getEditorValue().intValue();
                            }
                            custom_temp.event = logout;
                        }
                    }
                    // putIfAbsent keeps an entry that already holds the name, in case the map
                    // changed while the modal dialog was open.
                    value.putIfAbsent(name, custom_temp);

                    // The same map is written back through the setting before and after the
                    // selection is cleared, and the table is then repainted to show the new row.
                    configSetting.setValue(value);
                    jTable.getSelectionModel().clearSelection();
                    configSetting.setValue(value);
                    jTable.repaint();
                }
            });
            return jButton;
        }
    }

    /**
     * Builds the "-" button, which removes the selected rows' entries from the map.
     */
    public static class RemoveBuilder implements Table.ControlBuilder<CustomEventsInfo> {

        @Override
        public JComponent create(JTable jTable, ConfigSetting<Map<String, CustomEventsInfo>> configSetting) {
            final JButton jButton = new JButton();
            jButton.setText("-");
            jButton.addActionListener(e -> {

                // A missing map means there is nothing to delete, so the click is ignored.
                final Map<String, CustomEventsInfo> value = configSetting.getValue();
                if (value == null) {
                    return;
                }

                // getSelectedRows and getValueAt both use view indices, so this stays correct when
                // the table is sorted. Column 0 must hold the String key, or the cast fails.
                // Collecting into a set merges duplicate names.
                final var tableNames = Arrays
                        .stream(jTable.getSelectedRows())
                        .mapToObj(row -> (String) jTable.getValueAt(row, 0))
                        .collect(Collectors.toSet());

                // The selection is cleared before the map shrinks, so the selection never refers
                // to rows that the removal takes away.
                jTable.getSelectionModel().clearSelection();

                // Map.remove ignores names that are not present. With nothing selected the set is
                // empty, and the unchanged map is written back.
                tableNames.forEach(value::remove);
                configSetting.setValue(value);
            });
            return jButton;
        }

    }

    public static class EditBuilder implements Table.ControlBuilder<CustomEventsInfo> {

        @Override
        public JComponent create(JTable jTable, ConfigSetting<Map<String, CustomEventsInfo>> configSetting) {

            final JButton jButton = new JButton();
            jButton.setText("Edit");
            return jButton;
        }

    }

}
