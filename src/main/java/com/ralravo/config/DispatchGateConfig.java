/*
 * Holds the gate-dispatch settings in the same shape as the dispatch config: an on switch, the
 * minutes between cycles, a gate table keyed by name, and read-only fields for the gate units left
 * and a time status.
 */
package com.ralravo.config;

import com.ralravo.tasks.dispatchGate.DispatchGateTableDecorator;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.LinkedHashMap;
import java.util.Map;

@Configuration("dispatch_gate")
public class DispatchGateConfig {
    public boolean activate = false;
    /**
     * Minutes between dispatch cycles.
     */
    public int UPDATE_DELAY = 5;

    /**
     * Gates by name.
     */
    @Table(decorator = DispatchGateTableDecorator.class)
    public Map<String, DispatchGateTableDecorator.DispatcherGateInfo> DISPATCH_GATE_INFO = new LinkedHashMap<>();

    /**
     * Gate units left for hiring.
     */
    @Readonly
    public int ggeu = 0;
    @Readonly
    public String TIME_STATUS = "";
}
