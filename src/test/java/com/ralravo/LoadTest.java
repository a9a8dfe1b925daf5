/*
 * Checks that every feature plugin.json lists loads through Start.load, and that for a host whose
 * user is not a donor one round of ticks performs no game action. Also checks that the licence
 * check rejects a null AuthAPI, both directly and through a paid feature's constructor.
 */
package com.ralravo;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.auction.AuctionItems;
import com.github.manolo8.darkbot.backpage.dispatch.Retriever;
import com.github.manolo8.darkbot.core.entities.Box;
import com.github.manolo8.darkbot.core.entities.Npc;
import com.github.manolo8.darkbot.core.entities.Portal;
import com.ralravo.example.Start;
import com.ralravo.tasks.auction.Auction;

import eu.darkbot.api.extensions.Behavior;
import eu.darkbot.api.extensions.Module;
import eu.darkbot.api.extensions.Task;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LoadTest {

    @Test
    void everyListedFeatureLoadsAndDonorFeaturesIdleForANonDonor() throws Exception {
        // Unlike Host.donorMain, this host leaves the donor flag unset. The sid, credits, Hitac
        // NPC, box, portal, auction item, retriever and daily-login page give every feature game
        // data it could act on, so an empty action list is not explained by empty data.
        Main main = new Main();
        main.statsManager.sid = "sid";
        main.statsManager.credits = 1_000_000;
        main.mapManager.entities.npcs.add(new Npc("-=[ Hitac 1.0 ]=-", 1100, 1000));
        main.mapManager.entities.boxes.add(new Box("HITAC_BOX", 1050, 1000));
        main.mapManager.entities.portals.add(new Portal(500, 500));
        main.backpage.auctionManager.getData().auctionItems.put("1", new AuctionItems("1", "loot", "Item", "ship"));
        main.backpage.dispatchManager.getData().retrievers.put("r", new Retriever("r", "R", "t", "c"));
        main.backpage.pages.put("flashAPI/dailyLogin.php?doBook=1", "OK");

        Map<Object, Object> features = Start.load(main);

        // Fails if plugin.json lists a different number of features.
        assertEquals(8, features.size());
        for (Object feature : features.keySet()) {
            if (feature instanceof Module module) module.onTickModule();
            if (feature instanceof Task task) {
                task.onTickTask();
                task.onBackgroundTick();
            }
            if (feature instanceof Behavior behavior) behavior.onTickBehavior();
        }
        assertEquals(List.of(), main.actions);
    }

    @Test
    void licenceCheckRefusesAMissingAuth() {
        Main main = new Main();
        assertThrows(SecurityException.class, () -> VerifierChecker.checkAuthenticity(null));
        // Auction's constructor runs the same check, so building it with a null auth throws before
        // the feature exists.
        assertThrows(SecurityException.class, () -> new Auction(main, main.backpage, null));
    }
}
