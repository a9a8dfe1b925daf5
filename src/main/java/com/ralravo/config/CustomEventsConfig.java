/*
 * Holds the custom-events settings as one name-keyed map, shown as a table whose add, remove and
 * edit buttons come from the TableHelpers builders. The LinkedHashMap keeps the rows in the order
 * the events were added.
 */
package com.ralravo.config;

import com.ralravo.behaviour.customEvents.CustomEventsInfo;
import com.ralravo.behaviour.customEvents.eventHelpers.TableHelpers;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Table;

import java.util.LinkedHashMap;
import java.util.Map;

@Configuration("custom_events")
public class CustomEventsConfig {
    /**
     * Events by the name given when each was added.
     */
    @Table(customControls = {TableHelpers.AddBuilder.class, TableHelpers.RemoveBuilder.class, TableHelpers.EditBuilder.class})
    public Map<String, CustomEventsInfo> customEvents = new LinkedHashMap<>();
}
