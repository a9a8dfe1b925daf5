// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

public class Portal extends Entity implements eu.darkbot.api.game.entities.Portal {
    public Portal(double x, double y) {
        super(x, y);
    }
}
