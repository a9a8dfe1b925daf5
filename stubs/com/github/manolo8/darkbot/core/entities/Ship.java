// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

import com.github.manolo8.darkbot.config.PlayerInfo;

import eu.darkbot.api.game.entities.Player;
import eu.darkbot.api.game.enums.EntityEffect;
import eu.darkbot.api.game.other.Health;
import eu.darkbot.api.game.other.Location;
import eu.darkbot.api.game.other.Lockable;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public class Ship extends Entity implements Player {
    public final PlayerInfo playerInfo;
    public final Health health = new Health();
    public final Set<EntityEffect> effects = EnumSet.noneOf(EntityEffect.class);
    public double speed = 400;
    /** Where it flies to, or null. */
    public Location destination;
    /** What it shoots at, or null. */
    public Lockable target;

    public Ship(String username, double x, double y) {
        super(x, y);
        playerInfo = new PlayerInfo(username);
    }

    public PlayerInfo getEntityInfo() {
        return playerInfo;
    }

    public Health getHealth() {
        return health;
    }

    public double getSpeed() {
        return speed;
    }

    public Optional<Location> getDestination() {
        return Optional.ofNullable(destination);
    }

    public boolean isAttacking(Lockable other) {
        return other != null && target == other;
    }

    public boolean hasEffect(EntityEffect effect) {
        return effects.contains(effect);
    }

    @Override
    public String toString() {
        return playerInfo.username;
    }
}
