/*
 * Switches to a named config profile after enough deaths since setup. setup records the death
 * total as a baseline. tick switches once the deaths above that baseline exceed count. It skips
 * the switch when the active config already has that name, ignoring case, so the switch does not
 * repeat every tick.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.core.manager.HeroManager;

public class Switch_Profile extends Event {
    public void setup() {
        this.hero = HeroManager.instance;
        this.currentDeath = hero.main.repairManager.getDeathAmount();
        this.setup = false;
    }

    public void tick() {

        switch (profile_options){
            case AFTER_X_DEATHS:
                if (hero.main.repairManager.getDeathAmount() - currentDeath > count && !hero.main.configManager.getConfigName().equalsIgnoreCase(profile)) {
                    hero.main.setConfig(profile);
                }
                break;
        }
    }

    public enum SWITCH_PROFILE_OPTIONS{
        AFTER_X_DEATHS,
    }

}
