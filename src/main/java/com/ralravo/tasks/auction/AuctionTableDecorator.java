package com.ralravo.tasks.auction;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.config.annotations.Configuration;
import eu.darkbot.api.config.annotations.Option;
import eu.darkbot.api.config.annotations.Readonly;
import eu.darkbot.api.config.annotations.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Hides the first view column and sorts by model column 6, descending. Sort keys use model
 * indices, so removing the view column does not shift them.
 */
public class AuctionTableDecorator implements Table.Decorator<AuctionTableDecorator.AuctionItemInfo> {
    @Override
    public void handle(JTable jTable, JScrollPane jScrollPane, JPanel jPanel, ConfigSetting<Map<String, AuctionItemInfo>> configSetting) {
        jTable.removeColumn(jTable.getColumnModel().getColumn(0));
        List<RowSorter.SortKey> sortKeys = new ArrayList<>(25);
        sortKeys.add(new RowSorter.SortKey(6, SortOrder.DESCENDING));
        jTable.getRowSorter().setSortKeys(sortKeys);
    }

    @Configuration("auction.items")
    public static class AuctionItemInfo {
        @Readonly
        public String name = "TEMP Name";
        @Readonly
        public String type = "TEMP Type";

        /**
         * current_bid and your_bid are transient, so they are never saved. They are refilled from
         * live data on each refresh and shown read-only.
         */
        @Option
        @Readonly
        public transient long current_bid = 0;
        @Option
        @Readonly
        public transient long your_bid = 0;
        /**
         * MAX_BID and bid are the user's editable, persisted settings. By default a row is not bid
         * on, and its cap is 10000.
         */
        public long MAX_BID = 10000;
        public boolean bid = false;
        /**
         * id and lootId are hidden from the table. The loot id also serves as the map key.
         */
        @Option.Ignore
        public String id;
        @Option.Ignore
        public String lootId;
        /**
         * updated is a transient flag used only during a refresh to find rows that have left the
         * auction.
         */
        @Option.Ignore
        public transient boolean updated = false;

        public AuctionItemInfo() {
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLootId(String lootId) {
            this.lootId = lootId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCurrentBid(long current_bid) {
            this.current_bid = current_bid;
        }

        public void setYourBid(long your_bid) {
            this.your_bid = your_bid;
        }

        public void setBid(boolean bid) {
            this.bid = bid;
        }

        public void setUpdated(boolean updated) {
            this.updated = updated;
        }

        /**
         * This overloads equals rather than overriding equals(Object). Its match is
         * case-insensitive, while contains is case-sensitive.
         */
        public boolean equals(String name) {
            return this.name.equalsIgnoreCase(name);
        }

        public boolean contains(String name) {
            return this.name.contains(name);
        }

        /**
         * This text is what appears in the "Bid Failed" status.
         */
        @Override
        public String toString() {
            return "Auction Item{" +
                    "id=" + id +
                    ", lootId=" + lootId +
                    ", name=" + name +
                    '}';
        }
    }
}
