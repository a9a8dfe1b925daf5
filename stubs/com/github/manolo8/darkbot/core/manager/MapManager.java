// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.core.entities.Box;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.github.manolo8.darkbot.core.entities.Ship;
import com.github.manolo8.darkbot.core.entities.Station;

import eu.darkbot.api.managers.EntitiesAPI;

import java.util.ArrayList;
import java.util.List;

public class MapManager {
    public final EntityList entities = new EntityList();

    /** What is on the current map; the lists are the ones EntitiesAPI returns. */
    public static class EntityList implements EntitiesAPI {
        /** Other players' ships. */
        public final List<Ship> ships = new ArrayList<>();
        public final List<Npc> npcs = new ArrayList<>();
        public final List<Box> boxes = new ArrayList<>();
        public final List<Portal> portals = new ArrayList<>();
        public final List<Station> stations = new ArrayList<>();

        public List<Box> getBoxes() {
            return boxes;
        }

        public List<Npc> getNpcs() {
            return npcs;
        }

        public List<Portal> getPortals() {
            return portals;
        }

        public List<Station> getStations() {
            return stations;
        }

        public List<Ship> getShips() {
            return ships;
        }

        public List<Ship> getPlayers() {
            return ships;
        }
    }
}
