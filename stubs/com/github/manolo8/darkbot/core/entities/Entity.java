// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

import eu.darkbot.api.game.other.Location;
import eu.darkbot.api.game.other.LocationInfo;

/** Something on the map at a point; it stands still unless a test moves it. */
public class Entity implements eu.darkbot.api.game.entities.Entity, LocationInfo {
    public double x, y;
    public boolean valid = true;

    public Entity(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isValid() {
        return valid;
    }

    public LocationInfo getLocationInfo() {
        return this;
    }

    /**
     * This stub gives the entity's current point whatever the time, while the host's API estimates
     * where a moving entity will be after that many milliseconds.
     */
    public Location destinationInTime(long millis) {
        return Location.of(x, y);
    }
}
