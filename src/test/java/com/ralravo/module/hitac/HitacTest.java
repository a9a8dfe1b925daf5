/*
 * Tests the Hitac module on a donor host. world builds a fresh host on a given map with one portal
 * and a Hitac with a new config; tick runs the module's tick a set number of times and reports the
 * hero's map; npc places an NPC on the row at y 1000. Tests post spawn lines to the game log or
 * place NPCs and boxes, then check which map the hero travels to, what it targets and which box it
 * collects.
 */
package com.ralravo.module.hitac;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Box;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.ralravo.Host;
import com.ralravo.config.HitacConfig;

import eu.darkbot.api.game.enums.EntityEffect;
import eu.darkbot.api.game.other.EntityInfo;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HitacTest {
    private static final String HITAC = "-=[ Hitac 1.0 ]=-";
    private Main main;
    private HitacConfig config;
    private Hitac hitac;

    @BeforeEach
    void world() throws Exception {
        world("1-1");
    }

    private void world(String map) throws Exception {
        main = Host.donorMain();
        main.starManager.currentMap = main.starManager.getByName(map);
        main.mapManager.entities.portals.add(new Portal(500, 500));
        config = new HitacConfig();
        hitac = Host.feature(main, Hitac.class, config);
    }

    /**
     * Returns the map the hero is on after the ticks, which is how the tests see where the module
     * travelled.
     */
    private String tick(int times) {
        for (int i = 0; i < times; i++) hitac.onTickModule();
        return main.starManager.getCurrentMap().getName();
    }

    /**
     * All NPCs sit at y 1000, so x alone sets how far apart they are.
     */
    private Npc npc(String name, double x) {
        Npc npc = new Npc(name, x, 1000);
        main.mapManager.entities.npcs.add(npc);
        return npc;
    }

    @Test
    void spawnLineQueuesTheMapAndTheOneAfterIt() {
        // One tick travels to the named map 1-3, and the next to 1-4, which follows it.
        main.gameLogManager.post("-=[ Hitac 1.0 ]=- has appeared on 1-3 PVE");
        assertEquals("1-3", tick(1));
        assertEquals("1-4", tick(1));
        assertTrue(main.actions.containsAll(List.of("travel to 1-3", "travel to 1-4")));
    }

    @Test
    void pvpSpawnsOnlyWithChaseHitacPvp() {
        // Without CHASE_HITAC_PVP the PvP spawn is ignored and the hero stays on 1-1; with it set,
        // a fresh spawn line takes the hero to 4-1.
        main.gameLogManager.post("-=[ Hitac 1.0 ]=- has appeared on 4-1 pvp");
        assertEquals("1-1", tick(1));
        config.CHASE_HITAC_PVP = true;
        main.gameLogManager.post("-=[ Hitac 1.0 ]=- has appeared on 4-1 PVP");
        assertEquals("4-1", tick(1));
    }

    @Test
    void aHitacInSightIsAttackedAndItsNextMapQueued() throws Exception {
        world("1-3");
        Npc npc = npc(HITAC, 1300);
        tick(1);
        assertSame(npc, main.attackManager.getTarget());
        assertTrue(main.hero.isAttacking(npc));
        // With the Hitac gone from view, the next tick travels to the queued successor, 1-4.
        main.mapManager.entities.npcs.clear();
        assertEquals("1-4", tick(1));
    }

    @Test
    void aHitacBoxNearTheHeroIsCollected() {
        npc(HITAC, 1300);
        Box box = new Box("HITAC_BOX", 1100, 1000);
        main.mapManager.entities.boxes.add(box);
        tick(1);
        assertTrue(box.collected);
    }

    @Test
    void anEmptyQueueHeadsToTheFactionsMap() throws Exception {
        // With nothing queued, MMO heads to 1-4, EIC to 2-4 and VRU to 3-4; each pass rebuilds the
        // world on 1-1.
        for (Map.Entry<EntityInfo.Faction, String> faction : Map.of(EntityInfo.Faction.MMO, "1-4",
                EntityInfo.Faction.EIC, "2-4", EntityInfo.Faction.VRU, "3-4").entrySet()) {
            world("1-1");
            main.hero.playerInfo.faction = faction.getKey();
            assertEquals(faction.getValue(), tick(1));
        }
    }

    @Test
    void aHitacSeenOnAMapQueuesItsSuccessor() throws Exception {
        // Two cycles: 1-3, 1-4, 3-4, 3-3, 2-4, 2-3 and back to 1-3, and 4-1, 4-3, 4-2 and back to
        // 4-1. The starting map is passed as the failure message.
        Map<String, String> successors = Map.of("1-3", "1-4", "1-4", "3-4", "3-4", "3-3", "3-3", "2-4",
                "2-4", "2-3", "2-3", "1-3", "4-1", "4-3", "4-3", "4-2", "4-2", "4-1");
        for (Map.Entry<String, String> next : successors.entrySet()) {
            world(next.getKey());
            npc(HITAC, 1300);
            tick(1);
            main.mapManager.entities.npcs.clear();
            assertEquals(next.getValue(), tick(1), next.getKey());
        }
    }

    @Test
    void onlyTaggedSpawnLinesCount() {
        // A line without the tagged -=[ ]=- name is not taken as a spawn, so the hero stays on
        // 1-1.
        main.gameLogManager.post("Hitac has appeared on 1-3 PVE");
        assertEquals("1-1", tick(1));
    }

    @Test
    void aSpawnIsQueuedWhileTheCurrentMapIsQueued() throws Exception {
        world("1-3");
        main.gameLogManager.post("-=[ Hitac 1.0 ]=- has appeared on 1-3 PVE");
        main.gameLogManager.post("-=[ Hitac 2.0 ]=- has appeared on 3-3 PVE");
        // The hero starts on 1-3, which the first line also names; after two ticks the 3-3 spawn
        // is still queued, and the third tick travels there.
        tick(2);
        assertEquals("3-3", tick(1));
    }

    @Test
    void targetsMinionsFirstThenKeepsTheTargetUnlessItIsIsh() {
        npc(HITAC, 1500);
        Npc minion = npc("Hitac Minion", 1900);
        // The minion at 1900 is chosen over the nearer Hitac at 1500. The minion added at 1100
        // does not take over, but marking the current target with NPC_ISH moves the target to that
        // closer one.
        tick(1);
        assertSame(minion, main.attackManager.getTarget());
        Npc closer = npc("Hitac Minion", 1100);
        tick(1);
        assertSame(minion, main.attackManager.getTarget());
        minion.effects.add(EntityEffect.NPC_ISH);
        tick(1);
        assertSame(closer, main.attackManager.getTarget());
    }

    @Test
    void collectsTheHitacBoxWithTheLowestPriority() {
        npc(HITAC, 1300);
        Box other = new Box("BONUS_BOX", 1010, 1000);
        Box second = new Box("HITAC_A", 1050, 1000);
        second.info.priority = 1;
        Box first = new Box("HITAC_B", 1150, 1000);
        main.mapManager.entities.boxes.addAll(List.of(other, second, first));
        // HITAC_B's priority is left unset while HITAC_A's is raised to 1, so HITAC_B is collected
        // even though it is farther; BONUS_BOX is not a Hitac box and stays.
        tick(1);
        assertTrue(first.collected);
        assertFalse(second.collected || other.collected);
    }
}
