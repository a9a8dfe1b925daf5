package com.ralravo.tasks.nova;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.nova.Agent;
import com.github.manolo8.darkbot.backpage.nova.NovaData;
import com.github.manolo8.darkbot.core.entities.Station;
import com.github.manolo8.darkbot.modules.DisconnectModule;
import com.ralravo.Host;
import com.ralravo.config.NovaConfig;

import eu.darkbot.api.extensions.Module;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

class NovaTest {
    private Main main;
    private NovaData data;
    private NovaConfig config;
    private Nova nova;

    @BeforeEach
    void world() throws Exception {
        main = Host.donorMain();
        data = main.backpage.novaManager.getData();
        data.resourceAmount = 40;
        // Agent 1 is the active, equipped captain with no energy left, and it is the one picked to
        // unequip.
        Agent tired = agent(1, 0);
        tired.equipped = true;
        data.activeCaptainId = 1;
        agent(2, 80);
        // Energy 10 shows as Recharging, while 80 and 90 show as Not Active.
        agent(3, 10);
        agent(4, 90).perks.addAll(List.of(new Agent.Perk("Shield"), new Agent.Perk("Speed")));
        // Starting on 2-1 puts the hero away from the working map, and the test expects travel to
        // 1-1.
        main.starManager.currentMap = main.starManager.getByName("2-1");
        main.mapManager.entities.stations.add(new Station(1000, 1000));
        // The hero is sent to the headquarters at 5000,5000, not to the plain station.
        main.mapManager.entities.stations.add(new Station.Headquarter(5000, 5000));
        config = new NovaConfig();
        nova = Host.feature(main, Nova.class, config);
    }

    private Agent agent(int id, int energy) {
        Agent agent = new Agent(id, "Agent " + id, energy);
        data.rosterList.put(id, agent);
        return agent;
    }

    private NovaTableDecorator.NovaItemInfo row(int id) {
        return config.NOVA_INFO.get(String.valueOf(id));
    }

    /** Refreshes, marks agents 2 and 4 to equip (4 first), and picks the agents to change. */
    private void pick() throws InterruptedException {
        nova.onBackgroundTick();
        for (int id : List.of(2, 4)) row(id).equip = true;
        // The lower priority number is equipped first.
        row(2).priority = 2;
        row(4).priority = 1;
        config.activate = true;
        config.UPDATE_DELAY = 0;
        Thread.sleep(5);
        nova.onBackgroundTick();
    }

    @Test
    void aRefreshFillsTheRoster() {
        nova.onBackgroundTick();
        assertEquals(List.of("Active", "Not Active", "Recharging", "Not Active"),
                config.NOVA_INFO.values().stream().map(r -> r.status).toList());
        assertEquals("Speed", row(4).perk_2);
        // Four agents are in the roster, with 40 resources.
        assertEquals(List.of(4, 40), List.of(config.roster, config.resource));
    }

    @Test
    void picksTheTiredAgentToUnequipAndTheLowestPriorityToEquip() throws Exception {
        pick();
        assertEquals(List.of(1, 4), List.of(nova.agentToUnequip, nova.agentToEquip));
    }

    @Test
    void travelsToTheHeadquartersChangesTheAgentThereAndGoesBack() throws Exception {
        Module before = main.getModule();
        pick();
        nova.onTickBehavior();
        Module traveller = assertInstanceOf(com.ralravo.module.nova.Nova.class, main.getModule());
        traveller.onTickModule();
        traveller.onTickModule();
        assertEquals("1-1", main.starManager.getCurrentMap().getName());
        assertEquals("move 5000,5000", main.actions.get(main.actions.size() - 1));

        // The hero is placed 500 units west of the headquarters, and the pause comes before the
        // behaviour tick that makes the swap.
        main.hero.x = 4500;
        main.hero.y = 5000;
        Thread.sleep(2100);
        nova.onTickBehavior();
        assertEquals(4, data.activeCaptainId);
        traveller.onTickModule();
        // After the swap, the traveller restores the module that ran before pick().
        assertSame(before, main.getModule());
    }

    @Test
    void awayFromTheWorkingMapLogsOutWithLogout() throws Exception {
        // With logout set, being away from the working map disconnects instead of travelling.
        config.logout = true;
        pick();
        nova.onTickBehavior();
        assertInstanceOf(DisconnectModule.class, main.getModule());
    }
}
