// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

import eu.darkbot.api.config.types.BoxInfo;

public class Box extends Entity implements eu.darkbot.api.game.entities.Box {
    public final String type;
    public final BoxInfo info = new BoxInfo();
    public boolean collected;

    public Box(String type, double x, double y) {
        super(x, y);
        this.type = type;
    }

    public String getTypeName() {
        return type;
    }

    public BoxInfo getInfo() {
        return info;
    }

    public boolean isCollected() {
        return collected;
    }

    @Override
    public String toString() {
        return type;
    }
}
