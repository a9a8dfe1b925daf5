// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.auction.AuctionItems;

import java.util.LinkedHashMap;
import java.util.Map;

/** The auction as the game server holds it; a bid above the current one makes the hero lead. */
public class AuctionManager {
    private final Main main;
    private final AuctionData data = new AuctionData();

    public AuctionManager(Main main) {
        this.main = main;
    }

    /** Asks the server for the auction; this stand-in's data is always current. */
    public boolean update(long timeout) {
        return true;
    }

    public AuctionData getData() {
        return data;
    }

    public boolean bidItem(AuctionItems item, long amount) {
        main.act("bid " + item.getName() + " " + amount);
        if (amount <= item.currentBid) return false;
        item.currentBid = amount;
        item.ownBid = amount;
        item.highestBidder = main.hero.getId();
        return true;
    }

    public static class AuctionData {
        /** By item id. */
        public final Map<String, AuctionItems> auctionItems = new LinkedHashMap<>();

        public Map<String, AuctionItems> getAuctionItems() {
            return auctionItems;
        }
    }
}
