// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.entities;

import eu.darkbot.api.game.other.Locatable;
import eu.darkbot.api.game.other.LocationInfo;

public interface Entity extends Locatable {
    boolean isValid();

    LocationInfo getLocationInfo();
}
