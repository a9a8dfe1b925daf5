// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.utils;

import com.github.manolo8.darkbot.Main;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.game.other.GameMap;

/** Takes the hero to the target map; in this stand-in one tick is the whole trip. */
public class MapTraveler {
    private final Main main;
    public GameMap target;

    public MapTraveler(PluginAPI api) {
        main = api.getAPI(Main.class);
    }

    public void setTarget(GameMap target) {
        this.target = target;
        main.act("travel target " + target);
    }

    public boolean isDone() {
        return main.starManager.getCurrentMap() == target;
    }

    public void tick() {
        if (target == null || isDone()) return;
        main.starManager.currentMap = target;
        main.act("travel to " + target);
    }
}
