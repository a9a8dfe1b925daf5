// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.config.types.ShipMode;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.entities.Player;
import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.game.other.Lockable;

public interface HeroAPI extends Player {
    GameMap getMap();

    Lockable getLocalTarget();

    Configuration getConfiguration();

    void setMode(ShipMode mode);

    void setRoamMode();

    void setRunMode();

    void setAttackMode(Npc target);

    enum Configuration {
        FIRST,
        SECOND
    }
}
