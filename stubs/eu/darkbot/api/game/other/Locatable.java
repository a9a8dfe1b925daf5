// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

public interface Locatable {
    double getX();

    double getY();

    default double distanceTo(Locatable other) {
        return Math.hypot(other.getX() - getX(), other.getY() - getY());
    }

    /** The point at that angle (radians) and distance from center. */
    static Locatable of(Locatable center, double angle, double distance) {
        return Location.of(center, angle, distance);
    }
}
