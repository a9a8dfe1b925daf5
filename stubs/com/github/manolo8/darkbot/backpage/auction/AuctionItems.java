// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.auction;

public class AuctionItems {
    public final String id, lootId, name, itemType;
    public long currentBid, ownBid, highestBidder;

    public AuctionItems(String id, String lootId, String name, String itemType) {
        this.id = id;
        this.lootId = lootId;
        this.name = name;
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public String getLootId() {
        return lootId;
    }

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public long getCurrentBid() {
        return currentBid;
    }

    public long getOwnBid() {
        return ownBid;
    }

    /** The leading bidder's user id. */
    public long getHighestBidder() {
        return highestBidder;
    }
}
