/*
 * Holds the dispatch task's settings: an on switch, the minutes between cycles and a table of
 * retrievers keyed by id, decorated by DispatchTableDecorator. The fields marked Readonly are for
 * display; the map starts empty and the counters start at zero.
 */
package com.ralravo.config;

import com.ralravo.tasks.dispatch.DispatchTableDecorator;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.LinkedHashMap;
import java.util.Map;

@Configuration("dispatch")
public class DispatchConfig {
    public boolean activate = false;
    /**
     * Minutes between dispatch cycles.
     */
    public int UPDATE_DELAY = 5;

    /**
     * Retrievers by id.
     */
    @Table(decorator = DispatchTableDecorator.class)
    public Map<String, DispatchTableDecorator.DispatchItemInfo> DISPATCH_INFO = new LinkedHashMap<>();

    @Readonly
    public int permits = 0;
    @Readonly
    public int slotsFree = 0;
    @Readonly
    public int slotsMax = 0;
    @Readonly
    public String TIME_STATUS = "";
}
