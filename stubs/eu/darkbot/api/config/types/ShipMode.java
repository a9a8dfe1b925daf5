// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.types;

import eu.darkbot.api.game.items.SelectableItem;
import eu.darkbot.api.managers.HeroAPI;

public record ShipMode(HeroAPI.Configuration configuration, SelectableItem.Formation formation) {
    public static ShipMode of(HeroAPI.Configuration configuration, SelectableItem.Formation formation) {
        return new ShipMode(configuration, formation);
    }
}
