// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.game.other.Locatable;
import eu.darkbot.api.game.other.Location;

public interface MovementAPI {
    Location getDestination();

    boolean canMove(Locatable location);

    void moveTo(Locatable location);

    void moveRandom();

    void stop(boolean currentLocation);

    boolean isMoving();

    boolean isOutOfMap();

    boolean isInPreferredZone(Locatable location);

    /** How far the location is from the nearest point the hero can reach. */
    double getClosestDistance(Locatable location);
}
