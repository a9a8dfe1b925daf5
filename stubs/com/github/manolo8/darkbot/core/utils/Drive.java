// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.utils;

import com.github.manolo8.darkbot.Main;

import eu.darkbot.api.game.other.Locatable;
import eu.darkbot.api.game.other.Location;
import eu.darkbot.api.managers.MovementAPI;

import java.awt.geom.Rectangle2D;

/** Moves the hero: records where it was asked to go; the hero stays put unless a test moves it. */
public class Drive implements MovementAPI {
    public static final Rectangle2D MAP_BOUNDS = new Rectangle2D.Double(0, 0, 21000, 13500);

    private final Main main;
    /** The user's preferred zone; the whole map by default. */
    public Rectangle2D preferredZone = MAP_BOUNDS;
    public Location destination;
    public boolean moving;

    public Drive(Main main) {
        this.main = main;
    }

    public Location getDestination() {
        return destination == null ? Location.of(main.hero.x, main.hero.y)
                : Location.of(destination.getX(), destination.getY());
    }

    public boolean canMove(Locatable location) {
        return MAP_BOUNDS.contains(location.getX(), location.getY());
    }

    public void moveTo(Locatable location) {
        destination = Location.of(location.getX(), location.getY());
        moving = true;
        main.act("move " + destination);
    }

    public void moveRandom() {
        moveTo(Location.of(preferredZone.getX() + Math.random() * preferredZone.getWidth(),
                preferredZone.getY() + Math.random() * preferredZone.getHeight()));
    }

    public void stop(boolean currentLocation) {
        moving = false;
        if (currentLocation) destination = null;
        main.act("stop");
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isOutOfMap() {
        return !canMove(main.hero);
    }

    public boolean isInPreferredZone(Locatable location) {
        return preferredZone.contains(location.getX(), location.getY());
    }

    public double getClosestDistance(Locatable location) {
        double x = Math.max(MAP_BOUNDS.getMinX(), Math.min(MAP_BOUNDS.getMaxX(), location.getX()));
        double y = Math.max(MAP_BOUNDS.getMinY(), Math.min(MAP_BOUNDS.getMaxY(), location.getY()));
        return Location.of(x, y).distanceTo(location);
    }
}
