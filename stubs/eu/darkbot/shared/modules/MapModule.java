// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.modules;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.managers.BotAPI;
import eu.darkbot.shared.utils.MapTraveler;

/** Travels to a map, then goes back to the previous module when goBackOnArrival. */
public class MapModule extends TemporalModule {
    private final MapTraveler traveler;
    private final boolean goBackOnArrival;

    public MapModule(PluginAPI api, boolean goBackOnArrival) {
        super(api.getAPI(BotAPI.class));
        this.traveler = new MapTraveler(api);
        this.goBackOnArrival = goBackOnArrival;
    }

    public MapModule setTarget(GameMap target) {
        traveler.setTarget(target);
        return this;
    }

    public void onTickModule() {
        if (!traveler.isDone()) traveler.tick();
        else if (goBackOnArrival) goBack();
    }
}
