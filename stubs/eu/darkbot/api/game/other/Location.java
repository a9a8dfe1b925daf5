// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

/** A point that can be moved. */
public interface Location extends Locatable {
    void setTo(double x, double y);

    /** The angle in radians from this point towards other. */
    default double angleTo(Locatable other) {
        return Math.atan2(other.getY() - getY(), other.getX() - getX());
    }

    default Location toAngle(Locatable center, double angle, double distance) {
        setTo(center.getX() + Math.cos(angle) * distance, center.getY() + Math.sin(angle) * distance);
        return this;
    }

    static Location of(double x, double y) {
        Point point = new Point();
        point.setTo(x, y);
        return point;
    }

    static Location of(Locatable center, double angle, double distance) {
        return new Point().toAngle(center, angle, distance);
    }

    final class Point implements Location {
        private double x, y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setTo(double x, double y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return (int) x + "," + (int) y;
        }
    }
}
