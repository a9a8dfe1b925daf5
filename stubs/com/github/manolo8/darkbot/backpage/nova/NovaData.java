// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.nova;

import java.util.LinkedHashMap;
import java.util.Map;

public class NovaData {
    /** By captain id. */
    public final Map<Integer, Agent> rosterList = new LinkedHashMap<>();
    public int resourceAmount;
    /** 0 when no captain is equipped. */
    public int activeCaptainId;

    public Map<Integer, Agent> getRosterList() {
        return rosterList;
    }

    public int getResourceAmount() {
        return resourceAmount;
    }

    public int getActiveCaptainId() {
        return activeCaptainId;
    }

    public Agent getAgent(int captainId) {
        return rosterList.get(captainId);
    }
}
