// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.entities;

import eu.darkbot.api.config.types.NpcInfo;

public class Npc extends Ship implements eu.darkbot.api.game.entities.Npc {
    public final NpcInfo info = new NpcInfo();
    private long blacklistedUntil;

    public Npc(String name, double x, double y) {
        super(name, x, y);
    }

    public NpcInfo getInfo() {
        return info;
    }

    public boolean isBlacklisted() {
        return System.currentTimeMillis() < blacklistedUntil;
    }

    public void setBlacklisted(long millis) {
        blacklistedUntil = System.currentTimeMillis() + millis;
    }
}
