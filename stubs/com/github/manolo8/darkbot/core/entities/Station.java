// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

public class Station extends Entity implements eu.darkbot.api.game.entities.Station {
    public Station(double x, double y) {
        super(x, y);
    }

    public static class Headquarter extends Station implements eu.darkbot.api.game.entities.Station.Headquarter {
        public Headquarter(double x, double y) {
            super(x, y);
        }
    }
}
