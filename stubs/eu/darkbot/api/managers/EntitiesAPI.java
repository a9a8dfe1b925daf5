// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.game.entities.Box;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.entities.Player;
import eu.darkbot.api.game.entities.Portal;
import eu.darkbot.api.game.entities.Ship;
import eu.darkbot.api.game.entities.Station;

import java.util.Collection;

/** Live collections of what is on the current map. */
public interface EntitiesAPI {
    Collection<? extends Box> getBoxes();

    Collection<? extends Npc> getNpcs();

    Collection<? extends Portal> getPortals();

    Collection<? extends Station> getStations();

    Collection<? extends Ship> getShips();

    Collection<? extends Player> getPlayers();
}
