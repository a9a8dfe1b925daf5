package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.core.manager.HeroManager;

import eu.darkbot.api.game.items.SelectableItem;
import eu.darkbot.api.game.other.Lockable;

/**
 * Holds the settings shared by every event type. Each subclass reads only the fields for its own
 * options enum.
 */
public class Event {

    long timer = 0;
    /**
     * Milliseconds between presses for Press EVERY.
     */
    long cooldown = 0;
    /**
     * Threshold used as a death count by Switch_Profile and Logout, and as a ping limit by Logout.
     */
    int count = 0;

    public Press.PRESS_OPTIONS press_options;
    public Character key;
    public String npc_string;

    public int number;
    public Options.COMPARATOR number_comparator;
    public double percent;
    public Options.COMPARATOR percent_comparator;

    public Switch_Formation.SWITCH_FORMATION_OPTIONS formation_options;
    public SelectableItem.Formation formation;

    public Switch_Profile.SWITCH_PROFILE_OPTIONS profile_options;
    public String profile;

    public Logout.LOGOUT_OPTIONS logout_options;


    /**
     * Transient fields are runtime state and are not serialized with the settings. A new event
     * starts with its setup pending, so CustomEvents.tick() runs setup() before the first tick().
     */
    public transient boolean setup = true;
    transient long last_check;

    transient HeroManager hero;
    transient Lockable target;
    transient int currentDeath;

    public void setup() {}
    public void tick() {}

}
