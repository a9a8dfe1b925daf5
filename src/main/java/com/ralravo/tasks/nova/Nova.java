/*
 * Manages which agent (captain) is equipped. Background ticks refresh the roster into NovaConfig's
 * NOVA_INFO table and decide which captain ids to unequip or equip. Behavior ticks then move the
 * hero toward a place where the change is allowed, either by logging out or by switching to the
 * Nova travel module. changeAgent performs the change through updateActiveCaptain once the
 * connection is lost, a headquarter is within 1000 units or the hero is destroyed. The pending ids
 * in agentToUnequip and agentToEquip connect the two halves, with 0 meaning nothing is pending.
 * lastAction is shared between refreshes and change attempts.
 */
package com.ralravo.tasks.nova;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.NovaManager;
import com.github.manolo8.darkbot.backpage.nova.Agent;
import com.github.manolo8.darkbot.backpage.nova.NovaData;
import com.github.manolo8.darkbot.modules.DisconnectModule;
import com.ralravo.VerifierChecker;
import com.ralravo.config.NovaConfig;

import eu.darkbot.api.PluginAPI;
import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.extensions.Behavior;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.Task;
import eu.darkbot.api.game.entities.Station;
import eu.darkbot.api.game.other.Gui;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BackpageAPI;
import eu.darkbot.api.managers.BotAPI;
import eu.darkbot.api.managers.EntitiesAPI;
import eu.darkbot.api.managers.GameScreenAPI;
import eu.darkbot.api.managers.HeroAPI;
import eu.darkbot.api.managers.RepairAPI;
import eu.darkbot.api.managers.StarSystemAPI;
import eu.darkbot.shared.utils.MapTraveler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

@Feature(name = "Nova", description = "Nova - checks every specified minute, default 5 mins")
public class Nova implements Task, Behavior, Configurable<NovaConfig> {
    public final NovaManager novaManager;
    private final SimpleDateFormat hmd = new SimpleDateFormat("HH:mm:ss");
    private final BackpageAPI backpageAPI;

    private final PluginAPI api;

    private final BotAPI bot;

    private final HeroAPI hero;

    private final StarSystemAPI starSystem;
    private final MapTraveler mapTraveler;
    private final RepairAPI repairAPI;
    private final GameScreenAPI gameScreenAPI;

    private final Collection<? extends Station> stations;
    private final AuthAPI auth;

    public NovaConfig novaConfig;
    public NovaData novaData;
    /**
     * Captain ids waiting for a change; activateNova sets them and changeAgent clears them once
     * the new active captain id confirms the change.
     */
    public int agentToUnequip = 0;
    public int agentToEquip = 0;
    public String status = "";

    private boolean setup = true;

    /**
     * Stamped both by update() and by every change attempt, so an attempt also delays the next
     * activateNova refresh by UPDATE_DELAY minutes.
     */
    private long lastAction;

    public Nova(PluginAPI api, Main main, AuthAPI auth, MapTraveler mapTraveler) {
        VerifierChecker.checkAuthenticity(auth);
        this.api = api;
        this.auth = auth;
        bot = api.getAPI(BotAPI.class);
        hero = api.getAPI(HeroAPI.class);
        backpageAPI = api.getAPI(BackpageAPI.class);
        starSystem = api.getAPI(StarSystemAPI.class);
        gameScreenAPI = api.getAPI(GameScreenAPI.class);
        repairAPI = api.getAPI(RepairAPI.class);

        novaManager = main.backpage.novaManager;
        novaData = novaManager.getData();

        this.mapTraveler = mapTraveler;
        this.stations = api.getAPI(EntitiesAPI.class).getStations();
    }

    public boolean sidIsInvalid() {
        return !backpageAPI.isInstanceValid();
    }

    private void agent(Agent agent) {
        // An existing entry is changed in place; a new entry, created when the captain id string
        // is missing, is stored only by the putIfAbsent at the end.
        NovaTableDecorator.NovaItemInfo temp = novaConfig.NOVA_INFO.getOrDefault(String.valueOf(agent.getCaptainId()), new NovaTableDecorator.NovaItemInfo());
        temp.setId(agent.getCaptainId());
        temp.setName(agent.getName());
        temp.setEnergy(agent.getEnergy());
        temp.setEnergyMax(agent.getEnergyMax());

        // Perk descriptions are only filled in when the agent has exactly two perks
        if (agent.getPerks().size() == 2) {
            temp.setPerk_1(agent.getPerks().get(0).getDesc());
            temp.setPerk_2(agent.getPerks().get(1).getDesc());
        }

        // Equipped means Active; otherwise, energy below min_energy_to_equip means Recharging. For
        // example, with a minimum of 50 an unequipped agent at 30 energy is Recharging.
        if (agent.getEquipped()) {
            temp.setStatus("Active");
        } else if (temp.getEnergy() < novaConfig.min_energy_to_equip){
            temp.setStatus("Recharging");
        } else {
            temp.setStatus("Not Active");
        }

        temp.setUpdated(true);

        novaConfig.NOVA_INFO.putIfAbsent(String.valueOf(temp.getId()), temp);
    }

    /**
     * Same refresh pattern as the dispatch feature, except that entries missing from the new
     * roster are removed from NOVA_INFO, not just relabeled. It returns false when
     * novaManager.update(2000L) fails.
     */
    private boolean update() {
        if (novaManager.update(2000L)) {
            novaData = novaManager.getData();
            novaConfig.NOVA_INFO.values().forEach(o -> o.setUpdated(false));
            novaData.getRosterList().values().forEach(this::agent);
            novaConfig.NOVA_INFO.values().removeIf(o -> !o.isUpdated());
            novaConfig.roster = novaData.getRosterList().size();
            novaConfig.resource = novaData.getResourceAmount();
            lastAction = System.currentTimeMillis();
            novaConfig.TIME_STATUS = hmd.format(lastAction);
            if (setup) setup = false;
            return true;
        }
        return false;
    }


    public void activateNova(boolean force) {
        // The force flag skips the UPDATE_DELAY window; onBackgroundTick passes setup, so a
        // refresh that keeps failing is retried on every background tick.
        if (lastAction < System.currentTimeMillis() - novaConfig.UPDATE_DELAY * 60 * 1000L || force) {
            if (update()) {

                Agent activeAgent = novaData.getAgent(novaData.getActiveCaptainId());

                // Mark the active agent for unequipping once its energy is low
                if (agentToUnequip == 0 && activeAgent != null && activeAgent.getEnergy() <= novaConfig.min_energy_to_unequip) {
                    agentToUnequip = activeAgent.getCaptainId();
                    setStatus("Agent is out of energy, setting to unequip");
                } else {
                    agentToUnequip = 0;
                }

                // The active agent still has energy, nothing to equip
                if (activeAgent != null && activeAgent.getEnergy() > novaConfig.min_energy_to_unequip) {
                    agentToEquip = 0;
                } else {
                    if (agentToEquip == 0) {
                        // Candidates are entries with equip set and energy at or above
                        // min_energy_to_equip, sorted ascending by priority. Given priorities 3
                        // and 1, the entry with priority 1 is chosen.
                        List<NovaTableDecorator.NovaItemInfo> agentsToEquip = novaConfig.NOVA_INFO.values().stream()
                                .filter(NovaTableDecorator.NovaItemInfo::isEquip)
                                .filter(o -> o.getEnergy() >= novaConfig.min_energy_to_equip)
                                .sorted(Comparator.comparingInt(NovaTableDecorator.NovaItemInfo::getPriority))
                                .collect(Collectors.toList());
                        if (!agentsToEquip.isEmpty()) {
                            agentToEquip = agentsToEquip.get(0).getId();
                            setStatus("Setting agent to equip");
                        }
                    } else {
                        agentToEquip = 0;
                    }
                }
            }
        }
    }

    public void setStatus(String status) {
        this.status = status;
        System.out.println("NOVA BOT: " + status);
    }

    @Override
    public void setConfig(ConfigSetting<NovaConfig> novaConfig) {
        this.novaConfig = novaConfig.getValue();
        this.lastAction = 0;
    }

    @Override
    public void onBackgroundTick() {
        // The setup refresh runs before the activate check, so the table fills even while the
        // feature is off. After a successful setup refresh, activateNova is neither forced nor
        // past its delay.
        if (auth != null && auth.requireDonor() && auth.isDonor()) {
            if (setup) update();
            if (!novaConfig.activate) return;
            if (sidIsInvalid()) return;
            activateNova(setup);
        }
    }


    @Override
    public void onTickTask() {
    }


    /*
     While an agent needs to be changed, switch to a module that brings the hero
     to a place where the change is possible
     */
    @Override
    public void onTickBehavior() {
        if (!shouldContinue()) return;

        // Switch modules only while the agent can't be changed yet
        if (!canChangeAgent() && (agentToEquip != 0 || agentToUnequip != 0) && !(bot.getModule() instanceof DisconnectModule) && !(bot.getModule() instanceof com.ralravo.module.nova.Nova) && !bot.getModule().toString().contains("CaptchaPicker") && hero.isValid() && !hero.getMap().isGG()) {
            try {
                // away from the working map, log out for 30 seconds instead
                if (novaConfig.logout && hero.getMap() != starSystem.getByName(novaConfig.working_map)) {
                    setStatus("Logging out for 30 sec");
                    bot.setModule(new DisconnectModule(30000L, "Switching Agent"));
                } else {
                    setStatus("Setting Module to Nova Traveller");
                    bot.setModule(new com.ralravo.module.nova.Nova(api, mapTraveler, this));
                }
            } catch (StarSystemAPI.MapNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        // Called on every tick; changeAgent itself returns until canChangeAgent holds.
        changeAgent();
    }

    @Override
    public void onStoppedBehavior() {
        // Lets a pending change finish while the bot is stopped, such as at a headquarter.
        if (!shouldContinue()) return;

        changeAgent();
    }

    public void changeAgent() {
        if (!canChangeAgent()) return;

        // Allows at most one updateActiveCaptain call every two seconds; failed attempts keep
        // their ids and are retried.
        if (lastAction < System.currentTimeMillis() - 2000L) {
            try {
                // swapping
                if (agentToUnequip != 0 && agentToEquip != 0) {
                    setStatus("Swapping Agent");
                    // A swap sends only the id to equip and counts as done when that id is
                    // reported as the active captain.
                    if (novaManager.updateActiveCaptain(agentToEquip)) {
                        if (novaManager.getData().getActiveCaptainId() == agentToEquip) {
                            agentToUnequip = 0;
                            agentToEquip = 0;
                            setStatus("Agent Changed");
                        }
                    }
                    lastAction = System.currentTimeMillis();
                }else if (agentToUnequip != 0) {
                    // only unequip
                    setStatus("UnEquipping Agent");
                    // Unequip sends the currently active id and counts as done when the active
                    // captain id reads 0.
                    if (novaManager.updateActiveCaptain(agentToUnequip)) {
                        if (novaManager.getData().getActiveCaptainId() == 0) {
                            agentToUnequip = 0;
                            setStatus("Agent Unequipped");
                        }
                    }
                    lastAction = System.currentTimeMillis();
                } else if (agentToEquip != 0) {
                    // only equip
                    setStatus("Equipping Agent");
                    if (novaManager.updateActiveCaptain(agentToEquip)) {
                        if (agentToEquip == novaManager.getData().getActiveCaptainId()) {
                            agentToEquip = 0;
                            setStatus("Agent Equipped");
                        }
                    }
                    lastAction = System.currentTimeMillis();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shouldContinue() {
        if (auth != null && auth.requireDonor() && auth.isDonor()) {
            if (!novaConfig.activate) return false;
            // Returns false when nothing is pending, so both behavior hooks do nothing until
            // activateNova sets an id.
            if (agentToUnequip == 0 && agentToEquip == 0) return false;
            return true;
        }
        return false;
    }

    public boolean canChangeAgent() {
        // Only swap while disconnected, near a headquarter or destroyed
        Gui lostConnectionGUI = gameScreenAPI.getGui("lost_connection");
        // Any one of three conditions is enough: the lost_connection screen is visible, a
        // headquarter is within 1000 units of the hero, or the hero is destroyed.
        return (lostConnectionGUI != null && lostConnectionGUI.isVisible()) || stations.stream().anyMatch(s -> s instanceof Station.Headquarter && s.distanceTo(hero) <= 1000) || repairAPI.isDestroyed();
    }
}
