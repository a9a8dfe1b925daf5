/*
 * Presses a configured key on any tick where the chosen condition holds. setup stores the hero
 * manager. Each tick refreshes the local target and then switches on press_options. The checks
 * cover hero health and effects, nearby ships and npcs, the targeted npc, group members and the
 * time since the last death. When a check passes, the key is clicked through the bot API. Only
 * EVERY is throttled, by last_check and cooldown. Every other condition clicks again on each tick
 * it still holds, so a lasting condition means repeated presses.
 */
package com.ralravo.behaviour.customEvents.eventHelpers;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.manager.EffectManager;
import com.github.manolo8.darkbot.core.manager.HeroManager;

import java.util.Objects;

public class Press extends Event {

    public void setup() {
        this.hero = HeroManager.instance;
        this.setup = false;
    }

    public void tick() {
        // Refreshed on every tick. The npc cases check it for null before reading its name or
        // health.
        target = HeroManager.instance.getLocalTarget();
        switch (press_options){
            case EVERY:
                // last_check starts at 0, so the first press happens at once. With cooldown =
                // 5000, each later press comes at least 5000 ms after the one before.
                if (System.currentTimeMillis() >= last_check + cooldown){
                    Main.API.keyboardClick(key);
                    last_check = System.currentTimeMillis();
                }
                break;
            case TO_STAY_CLOACKED:
                // Clicks on every tick while the hero is visible, and stops once cloaking takes
                // effect.
                if (!hero.isInvisible()){
                    Main.API.keyboardClick(key);
                }
                break;
            case WHEN_ATTACKED_BY_ENEMY:
                // Any ship in the map's entity list that is attacking the hero counts, with no
                // enemy check.
                if (hero.main.mapManager.entities.ships.stream().anyMatch(ship -> ship.isAttacking(hero))){
                    Main.API.keyboardClick(key);
                }
                break;
            case WHEN_ATTACKED_BY_NPC:
                // Only npcs whose name equals npc_string, ignoring case, are tested for attacking
                // the hero.
                if (hero.main.mapManager.entities.npcs.stream()
                        .filter(npc -> npc.playerInfo.username.equalsIgnoreCase(npc_string))
                        .anyMatch(npc -> npc.isAttacking(hero))
                ){
                    Main.API.keyboardClick(key);
                }
                break;
            case WHEN_ENEMY_IN_SIGHT:
                // Fires when any ship flagged as an enemy is in the entity list, whether it is
                // attacking or not.
                if (hero.main.mapManager.entities.ships.stream()
                        .anyMatch(ship -> ship.playerInfo.isEnemy())
                ){
                    Main.API.keyboardClick(key);
                }
                break;
            case WHEN_SHIP_HP:
                // The hero's hp percent is compared strictly against percent, so an equal value
                // never presses.
                switch(percent_comparator){
                    case LESS_THAN:
                        if (hero.health.hpPercent() < percent){
                            Main.API.keyboardClick(key);
                        }
                        break;
                    case MORE_THAN:
                        if (hero.health.hpPercent() > percent){
                            Main.API.keyboardClick(key);
                        }
                        break;
                }
                break;
            case WHEN_SHIP_SHIELD:
                // Same strict test as the hp case, on the hero's shield percent.
                switch(percent_comparator){
                    case LESS_THAN:
                        if (hero.health.shieldPercent() < percent){
                            Main.API.keyboardClick(key);
                        }
                        break;
                    case MORE_THAN:
                        if (hero.health.shieldPercent() > percent){
                            Main.API.keyboardClick(key);
                        }
                        break;
                }
                break;
            case WHEN_NPC_HP:
                // Applies only while the local target's name matches npc_string, ignoring case.
                // Both the absolute hp test and the percent test must pass. Example: number =
                // 10000 with LESS_THAN. A target at 8000 hp passes the first test, but the key is
                // pressed only if the percent test also holds.
                if (target != null && target.getEntityInfo().getUsername().equalsIgnoreCase(npc_string)) {

                    // Each flag is set by its own comparator switch, and the press needs both to
                    // be true.
                    boolean numberMatches = false;
                    boolean percentMatches = false;

                    switch(number_comparator){
                        case LESS_THAN:
                            numberMatches = target.getHealth().getHp() < number;
                            break;
                        case MORE_THAN:
                            numberMatches = target.getHealth().getHp() > number;
                            break;
                    }

                    switch (percent_comparator) {
                        case LESS_THAN:
                            percentMatches = target.getHealth().hpPercent() < percent;
                            break;
                        case MORE_THAN:
                            percentMatches = target.getHealth().hpPercent() > percent;
                            break;
                    }

                    if(numberMatches && percentMatches){
                        Main.API.keyboardClick(key);
                    }
                }
                break;
            case WHEN_NPC_SHIELD:
                // Same as the npc hp case, but on the target's absolute and percent shield, and
                // again both tests must pass.
                if (target != null && target.getEntityInfo().getUsername().equalsIgnoreCase(npc_string)) {

                    boolean numberMatches = false;
                    boolean percentMatches = false;

                    switch(number_comparator){
                        case LESS_THAN:
                            numberMatches = target.getHealth().getShield() < number;
                            break;
                        case MORE_THAN:
                            numberMatches = target.getHealth().getShield() > number;
                            break;
                    }

                    switch (percent_comparator) {
                        case LESS_THAN:
                            percentMatches = target.getHealth().shieldPercent() < percent;
                            break;
                        case MORE_THAN:
                            percentMatches = target.getHealth().shieldPercent() > percent;
                            break;
                    }

                    if(numberMatches && percentMatches){
                        Main.API.keyboardClick(key);
                    }
                }
                break;
            case WHEN_GROUP_MEMBER_HP:
                // Fires if at least one group member passes the strict percent test. An empty
                // group never presses.
                switch(percent_comparator){
                    case LESS_THAN:
                        if (hero.main.groupManager.members.stream().anyMatch(member -> member.health.hpPercent() < percent)){
                            Main.API.keyboardClick(key);
                        }
                        break;
                    case MORE_THAN:
                        if (hero.main.groupManager.members.stream().anyMatch(member -> member.health.hpPercent() > percent)){
                            Main.API.keyboardClick(key);
                        }
                        break;
                }
                break;
            case WHEN_SHOOTING_NPC:
                // Needs the target's name to match and the hero to be attacking that target right
                // now.
                if (target != null && target.getEntityInfo().getUsername().equalsIgnoreCase(npc_string) && hero.isAttacking(target)) {
                    Main.API.keyboardClick(key);
                }
                break;
            case TO_STAY_INFECTED:
                // Keeps pressing on every tick while the infection effect is missing.
                if (!hero.hasEffect(EffectManager.Effect.INFECTION)){
                    Main.API.keyboardClick(key);
                }
                break;
            case TO_DISINFECT:
                // The reverse of the case above: presses on every tick while infected.
                if (hero.hasEffect(EffectManager.Effect.INFECTION)){
                    Main.API.keyboardClick(key);
                }
                break;
            case WHILE_REPAIRING:
                // Uses the health tracker's hpIncreasedIn(1) check as the signal for repair.
                if (hero.health.hpIncreasedIn(1)){
                    Main.API.keyboardClick(key);
                }
                break;
            case ON_STICKY_BOMB:
                // Either the regular or the emperor sticky bomb effect triggers the press.
                if (hero.hasEffect(EffectManager.Effect.STICKY_BOMB) || hero.hasEffect(EffectManager.Effect.EMPEROR_STICKY_BOMB)){
                    Main.API.keyboardClick(key);
                }
                break;
            case ON_SINGULARITY:
                if (hero.hasEffect(EffectManager.Effect.VENOM_SINGULARITY)){
                    Main.API.keyboardClick(key);
                }
                break;
            case ON_ICE_ROCKET:
                if (hero.hasEffect(EffectManager.Effect.ICY_CUBE_EFFECT)){
                    Main.API.keyboardClick(key);
                }
                break;
            case AFTER_REVIVING:
                // Within 30 seconds after the last death
                if (!hero.main.repairManager.isDestroyed() && System.currentTimeMillis() <= Objects.requireNonNull(hero.main.repairManager.getLastDeathTime()).toEpochMilli() + 30_000){
                    Main.API.keyboardClick(key);
                }
                break;
        }
    }

    /**
     * Chooses the test that tick applies. Each constant here has its own case in tick.
     */
    public enum PRESS_OPTIONS{
        EVERY,
        TO_STAY_CLOACKED,
        WHEN_ATTACKED_BY_ENEMY,
        WHEN_ATTACKED_BY_NPC,
        WHEN_ENEMY_IN_SIGHT,
        WHEN_SHIP_HP,
        WHEN_SHIP_SHIELD,
        WHEN_NPC_HP,
        WHEN_NPC_SHIELD,
        WHEN_GROUP_MEMBER_HP,
        WHEN_SHOOTING_NPC,
        TO_STAY_INFECTED,
        TO_DISINFECT,
        WHILE_REPAIRING,
        ON_STICKY_BOMB,
        ON_SINGULARITY,
        ON_ICE_ROCKET,
        AFTER_REVIVING
    }
}
