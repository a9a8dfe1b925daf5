// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

import eu.darkbot.api.game.entities.Entity;

import java.util.Optional;

public interface Movable extends Entity {
    double getSpeed();

    Optional<Location> getDestination();

    /** Seconds to get to that point at this speed. */
    default double timeTo(Locatable to) {
        return distanceTo(to) / getSpeed();
    }
}
