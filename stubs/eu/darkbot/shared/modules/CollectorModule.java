// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.modules;

import com.github.manolo8.darkbot.Main;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.game.entities.Box;

/** Collects currentBox: flies to it, and collects it once the hero is within 200. */
public class CollectorModule {
    private static final double COLLECT_DISTANCE = 200;
    private final Main main;
    public Box currentBox;

    public CollectorModule(PluginAPI api) {
        main = api.getAPI(Main.class);
    }

    /** False when there is no box left to collect. */
    public boolean tryCollectNearestBox() {
        if (currentBox == null || !currentBox.isValid() || currentBox.isCollected()) return false;
        if (main.hero.distanceTo(currentBox) > COLLECT_DISTANCE) {
            main.drive.moveTo(currentBox);
        } else {
            ((com.github.manolo8.darkbot.core.entities.Box) currentBox).collected = true;
            main.act("collect " + currentBox);
        }
        return true;
    }
}
