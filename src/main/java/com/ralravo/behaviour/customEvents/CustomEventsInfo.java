/*
 * Settings for one custom event: whether it runs, its action type and a read-only generated name,
 * all shown as config options.
 */
package com.ralravo.behaviour.customEvents;

import com.ralravo.behaviour.customEvents.eventHelpers.Event;
import com.ralravo.behaviour.customEvents.eventHelpers.Options;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;

@Configuration("customConfig.config")
public class CustomEventsInfo {

    public boolean enabled = false;
    public Options.TYPES type = Options.TYPES.PRESS_KEY;
    @Readonly
    public String generated_name = "default_generated_event";
    /**
     * Hidden from the settings editor, and run by CustomEvents.tick while enabled is true.
     */
    @Option.Ignore
    public Event event;
}
