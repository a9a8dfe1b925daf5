// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.game.other.GameMap;

public interface StarSystemAPI {
    GameMap getCurrentMap();

    GameMap getByName(String name) throws MapNotFoundException;

    GameMap getOrCreateMapById(int id);

    class MapNotFoundException extends Exception {
        public MapNotFoundException(String name) {
            super("Map not found: " + name);
        }
    }
}
