package com.ralravo.module.spaceball;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.core.entities.Box;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.github.manolo8.darkbot.core.entities.Ship;
import com.ralravo.Host;
import com.ralravo.config.SpaceballConfig;

import eu.darkbot.api.config.types.NpcFlag;
import eu.darkbot.api.game.other.Location;
import eu.darkbot.shared.modules.MapModule;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.geom.Rectangle2D;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test starts from a fresh host with one portal at 500,500 and Spaceball as the running
 * module.
 */
class SpaceballTest {
    private Main main;
    private SpaceballConfig config;
    private Spaceball spaceball;

    @BeforeEach
    void world() {
        main = Host.donorMain();
        main.mapManager.entities.portals.add(new Portal(500, 500));
        config = new SpaceballConfig();
        spaceball = Host.feature(main, Spaceball.class, config);
        main.setModule(spaceball);
    }

    /**
     * All test NPCs sit at y 1000, so only x changes their distance from one another.
     */
    private Npc npc(String name, double x) {
        Npc npc = new Npc(name, x, 1000);
        main.mapManager.entities.npcs.add(npc);
        return npc;
    }

    private boolean attacked(Npc npc) {
        return main.hero.isAttacking(npc);
    }

    @Test
    void aBoxInThePreferredZoneComesFirst() {
        npc("Spaceball", 1300);
        Box outside = new Box("BALL_BOX", 1050, 1000);
        // The zone starts at x 1080, so the box at 1050 lies outside it and the one at 1100
        // inside.
        main.drive.preferredZone = new Rectangle2D.Double(1080, 0, 5000, 5000);
        main.mapManager.entities.boxes.add(outside);
        spaceball.onTickModule();
        // A box outside the preferred zone is left while it is the only box.
        assertFalse(outside.collected);

        Box inside = new Box("BALL_BOX", 1100, 1000);
        main.mapManager.entities.boxes.add(inside);
        spaceball.onTickModule();
        assertTrue(inside.collected);
    }

    @Test
    void anNpcIsTargetedCircledAndAttackedWithin800() {
        Npc far = npc("Spaceball", 2000);
        spaceball.onTickModule();
        assertSame(far, main.attackManager.getTarget());
        assertTrue(main.actions.stream().anyMatch(a -> a.startsWith("move ")));
        assertFalse(attacked(far));
        // At x 2000 the NPC is only targeted and circled; moving it to 1700 brings it within the
        // 800 range, and then it is attacked.
        far.x = 1700;
        spaceball.onTickModule();
        assertTrue(attacked(far));
    }

    @Test
    void followOnlyNeverAttacks() {
        config.follow_only = true;
        Npc npc = npc("Spaceball", 1300);
        spaceball.onTickModule();
        assertSame(npc, main.attackManager.getTarget());
        assertFalse(attacked(npc));
    }

    @Test
    void elsewhereAMapModuleTakesTheHeroToTheWorkingMapAndGoesBack() throws Exception {
        // Any map other than the working one hands control to a MapModule; the asserts expect map
        // id 1 after one tick and Spaceball back after the next.
        main.starManager.currentMap = main.starManager.getByName("2-1");
        spaceball.onTickModule();
        assertInstanceOf(MapModule.class, main.getModule());
        main.getModule().onTickModule();
        assertEquals(1, main.starManager.getCurrentMap().getId());
        main.getModule().onTickModule();
        assertSame(spaceball, main.getModule());
    }

    @Test
    void roamsWithNoTarget() {
        spaceball.onTickModule();
        assertEquals("roam", main.hero.mode);
        assertTrue(main.drive.moving);
    }

    @Test
    void targetsTheLowestPriorityThenTheLowestHp() {
        // Near is the closest NPC and has priority 1, yet it is not picked, so distance does not
        // decide and its higher priority value loses. Of the other two, Hurt wins with 50 of 100
        // HP.
        Npc near = npc("Near", 1100);
        near.info.priority = 1;
        Npc full = npc("Full", 1400);
        full.health.set(100, 100, 0, 0);
        Npc hurt = npc("Hurt", 1450);
        hurt.health.set(50, 100, 0, 0);
        spaceball.onTickModule();
        assertSame(hurt, main.attackManager.getTarget());
    }

    @Test
    void skipsPassiveNpcsAndBlacklistsNpcsOthersAttack() {
        Npc passive = npc("Passive", 1100);
        passive.info.flags.add(NpcFlag.PASSIVE);
        Npc taken = npc("Taken", 1200);
        // Another ship aiming at Taken gets that NPC blacklisted, and Passive is skipped, so no
        // target is left.
        Ship other = new Ship("Other", 1300, 1000);
        other.target = taken;
        main.mapManager.entities.ships.add(other);
        spaceball.onTickModule();
        assertNull(main.attackManager.getTarget());
        assertTrue(taken.isBlacklisted());

        // A passive NPC becomes a target once it aims at the hero.
        passive.target = main.hero;
        spaceball.onTickModule();
        assertSame(passive, main.attackManager.getTarget());
    }

    @Test
    void leavesABoxAPlayerReachesFirst() {
        Box box = new Box("BALL_BOX", 1100, 1000);
        main.mapManager.entities.boxes.add(box);
        // The player is 20 units from the box and heading to it, so the hero leaves the box.
        Ship player = new Ship("Player", 1120, 1000);
        player.destination = Location.of(1100, 1000);
        main.mapManager.entities.ships.add(player);
        spaceball.onTickModule();
        assertFalse(box.collected);
    }
}
