// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.managers.RepairAPI;

import java.time.Instant;

/** The hero's deaths. */
public class RepairManager implements RepairAPI {
    public int deaths;
    public boolean destroyed;
    /** When the hero last died; the epoch before any death. */
    public Instant lastDeath = Instant.EPOCH;

    public int getDeathAmount() {
        return deaths;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public Instant getLastDeathTime() {
        return lastDeath;
    }
}
