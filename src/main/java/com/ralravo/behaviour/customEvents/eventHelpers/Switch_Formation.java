/*
 * Switches the hero to a configured formation when the locally targeted npc's hp or shield crosses
 * the set thresholds. setup stores the hero manager. Each tick refreshes the target, builds a
 * ShipMode from the hero's current configuration and the chosen formation, and then applies the
 * selected option. The absolute test and the percent test are checked one after the other. Either
 * one passing calls setMode, so unlike in Press they are alternatives and not both required.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.core.manager.HeroManager;

import eu.darkbot.api.config.types.ShipMode;

public class Switch_Formation extends Event {

    public void setup() {
        this.hero = HeroManager.instance;
        this.setup = false;
    }

    public void tick() {
        this.target = HeroManager.instance.getLocalTarget();

        // Built on every tick, even when no test passes, from whatever configuration the hero has
        // at that moment.
        ShipMode shipMode = ShipMode.of(hero.getConfiguration(), formation);

        switch (formation_options){
            case WHEN_NPC_HP:
                // Example: number = 50000 with LESS_THAN. A target at 40000 hp passes, so setMode
                // runs even if the percent test fails. If both tests pass, setMode is called twice
                // in the same tick.
                if (target != null && target.getEntityInfo().getUsername().equalsIgnoreCase(npc_string)) {

                    switch(number_comparator){
                        case LESS_THAN:
                            if (target.getHealth().getHp() < number){
                                hero.setMode(shipMode);
                            }
                            break;
                        case MORE_THAN:
                            if (target.getHealth().getHp() > number){
                                hero.setMode(shipMode);
                            }
                            break;
                    }

                    switch (percent_comparator) {
                        case LESS_THAN:
                            if (target.getHealth().hpPercent() < percent){
                                hero.setMode(shipMode);
                            }
                            break;
                        case MORE_THAN:
                            if (target.getHealth().hpPercent() > percent){
                                hero.setMode(shipMode);
                            }
                            break;
                    }
                }

                break;
            case WHEN_NPC_SHIELD:
                // The shield version of the case above, with the same rule that either test
                // passing is enough.
                if (target != null && target.getEntityInfo().getUsername().equalsIgnoreCase(npc_string)) {

                    switch(number_comparator){
                        case LESS_THAN:
                            if (target.getHealth().getShield() < number){
                                hero.setMode(shipMode);
                            }
                            break;
                        case MORE_THAN:
                            if (target.getHealth().getShield() > number){
                                hero.setMode(shipMode);
                            }
                            break;
                    }

                    switch (percent_comparator) {
                        case LESS_THAN:
                            if (target.getHealth().shieldPercent() < percent){
                                hero.setMode(shipMode);
                            }
                            break;
                        case MORE_THAN:
                            if (target.getHealth().shieldPercent() > percent){
                                hero.setMode(shipMode);
                            }
                            break;
                    }
                }
                break;
        }
    }

    public enum SWITCH_FORMATION_OPTIONS{
        WHEN_NPC_HP,
        WHEN_NPC_SHIELD
    }

}
