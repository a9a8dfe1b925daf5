/*
 * Disconnects the bot when a death threshold or a ping threshold, both held in count, is crossed.
 * setup stores the hero manager and the death total at that moment. tick uses that total as its
 * baseline. On each tick the selected option is checked. On a match, a DisconnectModule is set as
 * the bot's module, with a reason that names the threshold.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.core.manager.HeroManager;
import com.github.manolo8.darkbot.modules.DisconnectModule;

public class Logout extends Event {

    public void setup() {
        this.hero = HeroManager.instance;
        this.currentDeath = hero.main.repairManager.getDeathAmount();
        this.setup = false;
    }

    public void tick() {

        switch (logout_options){
            case AFTER_X_DEATHS:
                // The comparison is strict. With count = 2 it triggers on the third death after
                // setup, and disconnects the same way IF_PING_HIGHER_THAN does.
                if (hero.main.repairManager.getDeathAmount() - currentDeath > count) {
                    DisconnectModule disconnectModule = new DisconnectModule(null, "Died more than " + count + " times");
                    hero.main.setModule(disconnectModule);
                }
                break;
            case IF_PING_HIGHER_THAN:
                // The comparison is strict. With count = 200, a ping of 201 disconnects and a ping
                // of 200 does not.
                if (hero.main.pingManager.ping > count) {
                    DisconnectModule disconnectModule = new DisconnectModule(null, "Ping Higher than " + count);
                    hero.main.setModule(disconnectModule);
                }
            default:
                break;
        }
    }

    public enum LOGOUT_OPTIONS{
        AFTER_X_DEATHS,
        IF_PING_HIGHER_THAN
    }

}
