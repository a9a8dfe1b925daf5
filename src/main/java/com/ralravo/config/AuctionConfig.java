package com.ralravo.config;

import com.github.manolo8.darkbot.config.PlayerTag;
import com.ralravo.tasks.auction.AuctionTableDecorator;

import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Table;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saved under the "auction" key. activate is false, so bidding stays off until enabled.
 */
@Configuration("auction")
public class AuctionConfig {
    public boolean activate = false;
    /**
     * Seconds to wait before trying a failed bid again.
     */
    public int TIMEOUT = 10;
    /**
     * Bids are placed in this minute of each hour, from BID_SECOND on.
     */
    public int BID_MINUTE = 55;
    /**
     * With the defaults, bids start at minute 55, second 0 of each hour.
     */
    public int BID_SECOND = 0;
    /**
     * Leave items led by the developer alone.
     */
    public boolean PRIORITY = false;
    /**
     * Don't overbid players with this tag.
     */
    public PlayerTag AVOID_OVERBID = null;

    /**
     * Items by loot id.
     */
    @Table(decorator = AuctionTableDecorator.class)
    public Map<String, AuctionTableDecorator.AuctionItemInfo> AUCTION_INFO = new LinkedHashMap<>();
}
