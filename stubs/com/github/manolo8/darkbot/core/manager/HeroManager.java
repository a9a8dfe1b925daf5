// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Ship;

import eu.darkbot.api.config.types.ShipMode;
import eu.darkbot.api.game.entities.Npc;
import eu.darkbot.api.game.items.SelectableItem;
import eu.darkbot.api.game.other.GameMap;
import eu.darkbot.api.game.other.Lockable;
import eu.darkbot.api.managers.HeroAPI;

/** The user's own ship. Its map is the star system's current map. */
public class HeroManager extends Ship implements HeroAPI {
    public static HeroManager instance;

    public final Main main;
    public int id = 1;
    public boolean invisible;
    /** The selected target, or null. */
    public Lockable localTarget;
    public Configuration configuration = Configuration.FIRST;
    public ShipMode shipMode = ShipMode.of(Configuration.FIRST, SelectableItem.Formation.STANDARD);
    /** "roam", "run", "attack" or the last ShipMode set. */
    public String mode = "roam";

    public HeroManager(Main main) {
        super("Hero", 1000, 1000);
        this.main = main;
        instance = this;
    }

    public int getId() {
        return id;
    }

    public GameMap getMap() {
        return main.starManager.getCurrentMap();
    }

    public Lockable getLocalTarget() {
        return localTarget;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean hasEffect(EffectManager.Effect effect) {
        return main.effectManager.effects.contains(effect);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setMode(ShipMode mode) {
        shipMode = mode;
        setModeName(mode.configuration() + " " + mode.formation());
    }

    public void setRoamMode() {
        setModeName("roam");
    }

    public void setRunMode() {
        setModeName("run");
    }

    public void setAttackMode(Npc target) {
        setModeName("attack");
    }

    private void setModeName(String name) {
        if (name.equals(mode)) return;
        mode = name;
        main.act("mode " + name);
    }
}
