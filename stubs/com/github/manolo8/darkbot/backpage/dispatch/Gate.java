// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.dispatch;

import java.util.HashMap;
import java.util.Map;

public class Gate {
    public final String id, name;
    public boolean inProgress;
    /** "1" once the gate's run is done and its reward waits. */
    public String collectable = "0";
    public final Map<String, Integer> reward = new HashMap<>();

    public Gate(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getInProgress() {
        return inProgress;
    }

    public String getCollectable() {
        return collectable;
    }
}
