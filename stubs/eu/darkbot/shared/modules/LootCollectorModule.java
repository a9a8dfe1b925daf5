// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.modules;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.extensions.Module;
import eu.darkbot.api.managers.ConfigAPI;
import eu.darkbot.api.managers.HeroAPI;
import eu.darkbot.api.managers.MovementAPI;
import eu.darkbot.api.managers.PetAPI;

/** Base of modules that kill NPCs and collect boxes; subclasses write the tick. */
public abstract class LootCollectorModule implements Module {
    protected final PetAPI pet;
    protected final HeroAPI hero;
    protected final MovementAPI movement;
    protected final LootModule loot;
    protected final CollectorModule collector;
    protected final ConfigSetting<Integer> collectRadius;

    public LootCollectorModule(PluginAPI api) {
        pet = api.getAPI(PetAPI.class);
        hero = api.getAPI(HeroAPI.class);
        movement = api.getAPI(MovementAPI.class);
        loot = new LootModule(api);
        collector = new CollectorModule(api);
        collectRadius = api.getAPI(ConfigAPI.class).requireConfig("collect.radius");
    }
}
