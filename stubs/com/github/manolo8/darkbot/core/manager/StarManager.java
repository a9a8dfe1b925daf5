// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.managers.StarSystemAPI;

import java.util.ArrayList;
import java.util.List;

/** The galaxy's maps, each one object, and the map the hero is on. */
public class StarManager implements StarSystemAPI {
    public static final String[] BASE_MAPS = {"1-1", "1-8", "2-1", "2-8", "3-1", "3-8"};

    public final List<GameMap> maps = new ArrayList<>();
    public GameMap currentMap;

    public StarManager() {
        for (int faction = 1; faction <= 3; faction++)
            for (int map = 1; map <= 8; map++) add(faction + "-" + map, false);
        for (int map = 1; map <= 5; map++) add("4-" + map, true);
        currentMap = maps.get(0);
    }

    private StarMap add(String name, boolean pvp) {
        // Ids here follow the order maps are added (2-1 gets 9), unlike the host, which uses the
        // game's own map ids.
        StarMap map = new StarMap(maps.size() + 1, name, pvp);
        maps.add(map);
        return map;
    }

    public GameMap getCurrentMap() {
        return currentMap;
    }

    public GameMap getByName(String name) throws MapNotFoundException {
        return maps.stream().filter(m -> m.getName().equals(name)).findFirst()
                .orElseThrow(() -> new MapNotFoundException(name));
    }

    public GameMap getOrCreateMapById(int id) {
        return maps.stream().filter(m -> m.getId() == id).findFirst().orElseGet(() -> add("Unknown map " + id, false));
    }

    public static class StarMap implements GameMap {
        private final int id;
        private final String name;
        private final boolean pvp;

        public StarMap(int id, String name, boolean pvp) {
            this.id = id;
            this.name = name;
            this.pvp = pvp;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isPvp() {
            return pvp;
        }

        /**
         * Always false in this stub; the host gives true on galaxy gate maps.
         */
        public boolean isGG() {
            return false;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
