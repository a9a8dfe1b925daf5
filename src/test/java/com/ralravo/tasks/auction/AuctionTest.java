package com.ralravo.tasks.auction;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.auction.AuctionItems;
import com.github.manolo8.darkbot.config.ConfigValue;
import com.github.manolo8.darkbot.config.PlayerInfo;
import com.github.manolo8.darkbot.config.PlayerTag;
import com.ralravo.Host;
import com.ralravo.config.AuctionConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AuctionTest {
    private Main main;
    private AuctionConfig config;
    private Auction auction;
    private Map<String, AuctionItems> items;

    @BeforeEach
    void world() {
        main = Host.donorMain();
        main.statsManager.credits = 10_000;
        items = main.backpage.auctionManager.getData().auctionItems;
        config = new AuctionConfig();
        auction = Host.feature(main, Auction.class, config);
    }

    /**
     * Every id is built from the name. "lootX" is the table key and "X" is the name that appears
     * in bid actions.
     */
    private AuctionItems item(String name, long currentBid, long highestBidder) {
        AuctionItems item = new AuctionItems("id" + name, "loot" + name, name, "ship");
        item.currentBid = currentBid;
        item.highestBidder = highestBidder;
        items.put(item.id, item);
        return item;
    }

    private void ticked(String name, long maxBid) {
        AuctionTableDecorator.AuctionItemInfo row = config.AUCTION_INFO.get("loot" + name);
        row.bid = true;
        row.MAX_BID = maxBid;
    }

    /** Sets BID_MINUTE to this minute, away from the minute's last seconds. */
    private void bidNow() throws InterruptedException {
        // Starting from second 58 or later, a 2.5 s sleep lands in the next minute, so BID_MINUTE
        // still matches while the ticks run.
        if (LocalTime.now().getSecond() >= 58) Thread.sleep(2500);
        config.BID_MINUTE = LocalTime.now().getMinute();
    }

    private List<String> bids() {
        return main.actions.stream().filter(a -> a.startsWith("bid ")).toList();
    }

    @Test
    void aRefreshFillsTheTableKeepsSettingsAndDropsVanishedItems() {
        item("A", 100, 0);
        item("B", 200, 0);
        auction.onTickTask();
        // Rows follow the order in which the items were added.
        assertEquals(List.of("lootA", "lootB"), new ArrayList<>(config.AUCTION_INFO.keySet()));
        ticked("A", 5000);
        items.remove("idB");
        items.get("idA").currentBid = 300;

        config.activate = true;
        // Thirty minutes away from now, so this tick refreshes the table but places no bid.
        config.BID_MINUTE = (LocalTime.now().getMinute() + 30) % 60;
        auction.setConfig(new ConfigValue<>(config));
        auction.onTickTask();
        // B vanished and its row is dropped. A keeps its tick and MAX_BID but shows the new
        // current bid.
        assertEquals(List.of("lootA"), new ArrayList<>(config.AUCTION_INFO.keySet()));
        AuctionTableDecorator.AuctionItemInfo row = config.AUCTION_INFO.get("lootA");
        assertEquals(300, row.current_bid);
        assertEquals(5000, row.MAX_BID);
        assertTrue(row.bid);
        assertEquals(List.of(), bids());
    }

    @Test
    void inTheBidMinuteBidsMaxBidOnTickedItemsWithinTheCredits() throws Exception {
        PlayerTag friends = new PlayerTag("friends");
        PlayerInfo friend = new PlayerInfo("Friend");
        friend.tags.add(friends);
        main.config.getPlayerInfos().put(7, friend);
        // Only Open gets a bid. Friend is led by a player with the avoided tag, Mine is already
        // led by the hero, Costly's 20 000 exceeds the 10 000 credits, and Unticked was never
        // ticked.
        config.AVOID_OVERBID = friends;
        AuctionItems open = item("Open", 100, 9);
        item("Friend", 100, 7);
        item("Mine", 100, main.hero.id);
        item("Costly", 100, 9);
        item("Unticked", 100, 9);
        auction.onTickTask();
        for (String name : List.of("Open", "Friend", "Mine")) ticked(name, 5000);
        ticked("Costly", 20_000);

        config.activate = true;
        bidNow();
        auction.onTickTask();
        assertEquals(List.of("bid Open 5000"), bids());
        assertEquals(main.hero.id, open.highestBidder);
        assertEquals(5000, config.AUCTION_INFO.get("lootOpen").your_bid);
    }

    @Test
    void aSwappedSlotsRowIsDroppedAndTheOtherTickedRowsAreBidInTheSamePass() throws Exception {
        item("A", 100, 9);
        item("B", 100, 9);
        auction.onTickTask();
        ticked("A", 5000);
        ticked("B", 5000);
        // Slot idA now holds other loot. lootA's row is dropped, lootSwap is added at the end, and
        // B is still bid in the same pass.
        items.put("idA", new AuctionItems("idA", "lootSwap", "Swap", "ship"));
        config.activate = true;
        bidNow();
        auction.onTickTask();
        assertEquals(List.of("bid B 5000"), bids());
        assertEquals(List.of("lootB", "lootSwap"), new ArrayList<>(config.AUCTION_INFO.keySet()));
    }

    @Test
    void aFailedBidIsTriedAgainAfterTimeout() throws Exception {
        AuctionItems item = item("A", 100, 9);
        auction.onTickTask();
        ticked("A", 5000);
        // A bid of 5000 does not exceed the current 6000, so it fails and the hero does not lead.
        item.currentBid = 6000;
        config.activate = true;
        bidNow();
        auction.onTickTask();
        assertEquals(List.of("bid A 5000"), bids());

        // Outside the bid minute, the failed item is retried only after TIMEOUT. A value of 60
        // holds it back, while 0 with a 5 ms pause lets the 7000 bid through.
        config.BID_MINUTE = (config.BID_MINUTE + 30) % 60;
        config.AUCTION_INFO.get("lootA").MAX_BID = 7000;
        config.TIMEOUT = 60;
        auction.onTickTask();
        assertEquals(1, bids().size());
        config.TIMEOUT = 0;
        Thread.sleep(5);
        auction.onTickTask();
        assertEquals(List.of("bid A 5000", "bid A 7000"), bids());
        assertEquals(main.hero.id, item.highestBidder);
    }

    @Test
    void theStatusButtonShowsTheLastStatus() throws Exception {
        auction.onTickTask();
        String shown = Host.popupLabel(auction.beforeConfig(), "Auction Status");
        assertTrue(shown.startsWith("Finished Updating Table: "), shown);
    }
}
