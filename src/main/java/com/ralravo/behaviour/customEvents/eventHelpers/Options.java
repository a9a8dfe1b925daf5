/*
 * Shared enums: the direction of a threshold comparison, and the action type a custom event is
 * configured as.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

public class Options {

    public enum COMPARATOR{
        LESS_THAN,
        MORE_THAN
    }

    public enum TYPES{
        PRESS_KEY,
        SWITCH_FORMATION,
        SWITCH_PROFILE,
        LOGOUT
    }
}
