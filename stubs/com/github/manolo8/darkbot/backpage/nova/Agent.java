// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.nova;

import java.util.ArrayList;
import java.util.List;

/** A captain (agent) of the Nova roster. */
public class Agent {
    public final int captainId;
    public final String name;
    public int energy, energyMax = 100;
    public boolean equipped;
    public final List<Perk> perks = new ArrayList<>();

    public Agent(int captainId, String name, int energy) {
        this.captainId = captainId;
        this.name = name;
        this.energy = energy;
    }

    public int getCaptainId() {
        return captainId;
    }

    public String getName() {
        return name;
    }

    public int getEnergy() {
        return energy;
    }

    public int getEnergyMax() {
        return energyMax;
    }

    public boolean getEquipped() {
        return equipped;
    }

    public List<Perk> getPerks() {
        return perks;
    }

    public static class Perk {
        private final String desc;

        public Perk(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
