// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.dispatch;

import java.util.HashMap;
import java.util.Map;

/** A retriever that can be hired; its reward is paid when it is collected. */
public class Retriever {
    public final String id, name, type, cost;
    public final Map<String, Integer> reward = new HashMap<>();

    public Retriever(String id, String name, String type, String cost) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.cost = cost;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCost() {
        return cost;
    }
}
