// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.modules;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.managers.AttackAPI;

public class LootModule {
    private final AttackAPI attacker;

    public LootModule(PluginAPI api) {
        attacker = api.getAPI(AttackAPI.class);
    }

    public AttackAPI getAttacker() {
        return attacker;
    }
}
