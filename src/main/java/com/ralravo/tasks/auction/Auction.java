package com.ralravo.tasks.auction;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.AuctionManager;
import com.github.manolo8.darkbot.backpage.auction.AuctionItems;
import com.ralravo.VerifierChecker;
import com.ralravo.config.AuctionConfig;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.InstructionProvider;
import eu.darkbot.api.extensions.Task;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BackpageAPI;
import eu.darkbot.util.Popups;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

@Feature(
        name = "Auction",
        description = "Bid on Items"
)
public class Auction implements Task, Configurable<AuctionConfig>, InstructionProvider {
    private static final SimpleDateFormat hmd = new SimpleDateFormat("HH:mm:ss");
    private final JButton beforeConfig = new JButton("Show Auction Status");
    private final JLabel label = new JLabel("Waiting");
    private AuctionConfig auctionConfig;
    private final Main main;
    private final BackpageAPI backpageAPI;
    private final AuctionManager auctionManager;
    private long LAST_UPDATE;
    private transient boolean setup = true;
    private transient boolean try_again = false;
    private final AuthAPI auth;


    public Auction(Main main, BackpageAPI backpageAPI, AuthAPI auth) {
        this.beforeConfig.addActionListener(a -> this.showStatus());
        VerifierChecker.checkAuthenticity(auth);
        this.auth = auth;
        this.main = main;
        this.backpageAPI = backpageAPI;
        auctionManager = main.backpage.auctionManager;
    }

    @Override
    public String instructions() {
        return InstructionProvider.super.instructions();
    }

    public JComponent beforeConfig() {
        return this.beforeConfig;
    }

    private void showStatus() {
        Popups.showMessageSync("Auction Status", new JOptionPane(this.label));
    }

    /**
     * Refreshes only when auctionManager.update(TIMEOUT) returns true. Every row is marked stale,
     * rows still listed are marked again, and the rest are deleted. A vanished item therefore
     * loses its MAX_BID and bid settings too. print only controls the label.
     */
    public void update(boolean print) {
        if (auctionManager.update(this.auctionConfig.TIMEOUT)) {
            if (print) this.label.setText("Getting Auction Update");
            if (print) this.label.setText("Updating Table");
            this.auctionConfig.AUCTION_INFO.values().forEach(item -> item.setUpdated(false));
            this.auctionManager.getData().getAuctionItems().values().forEach(this::auctionItem);
            this.auctionConfig.AUCTION_INFO.entrySet().removeIf(x -> !x.getValue().updated);
            LAST_UPDATE = System.currentTimeMillis();
            if (print)
                this.label.setText("Finished Updating Table: " + hmd.format(LAST_UPDATE));

            // Clearing setup after the first successful refresh stops onTickTask from forcing a
            // refresh on every tick.
            if (setup) {
                setup = false;
            }
        }
    }

    /**
     * An existing row is reused so the user's MAX_BID and bid survive a refresh. Only fields that
     * come from the server are overwritten.
     */
    private void auctionItem(AuctionItems auctionItem) {
        AuctionTableDecorator.AuctionItemInfo temp;
        if (this.auctionConfig.AUCTION_INFO.containsKey(auctionItem.getLootId())) {
            temp = this.auctionConfig.AUCTION_INFO.get(auctionItem.getLootId());
        } else {
            temp = new AuctionTableDecorator.AuctionItemInfo();
            this.auctionConfig.AUCTION_INFO.put(auctionItem.getLootId(), temp);
        }

        temp.setId(auctionItem.getId());
        temp.setLootId(auctionItem.getLootId());
        temp.setName(auctionItem.getName());
        temp.setType(auctionItem.getItemType());
        temp.setYourBid(auctionItem.getOwnBid());
        temp.setCurrentBid(auctionItem.getCurrentBid());
        temp.setUpdated(true);
    }

    public boolean sidIsInvalid() {
        return !backpageAPI.isInstanceValid();
    }

    public void activateAuction() {
        // The routine refresh runs at most once a minute and never during BID_MINUTE. With
        // BID_MINUTE 55, refreshes happen in minutes 0 to 54 and 56 to 59.
        if ((System.currentTimeMillis() > LAST_UPDATE + 60000L) && LocalTime.now().getMinute() != this.auctionConfig.BID_MINUTE) {
            this.update(true);
        }
        // Bidding runs on every tick from BID_SECOND to the end of BID_MINUTE. After a failure it
        // also runs once TIMEOUT seconds have passed since LAST_UPDATE. With TIMEOUT 10, that is
        // 10 s after the failed attempt, because LAST_UPDATE is stamped just below.
        if ((try_again && System.currentTimeMillis() > LAST_UPDATE + (this.auctionConfig.TIMEOUT * 1000L)) || (LocalTime.now().getMinute() == this.auctionConfig.BID_MINUTE && LocalTime.now().getSecond() >= this.auctionConfig.BID_SECOND)) {
            try_again = false;
            try {
                LAST_UPDATE = System.currentTimeMillis();
                // Only ticked rows are considered, and only while the current bid is below MAX_BID
                // and the hero's credits cover MAX_BID. A MAX_BID equal to the current bid is
                // skipped.
                List.copyOf(this.auctionConfig.AUCTION_INFO.values()).stream()
                        .filter(item -> item.bid)
                        .filter(item -> (item.current_bid < item.MAX_BID) && (item.MAX_BID <= main.statsManager.credits))
                        .forEach(
                                item -> {
                                    // The live item is looked up by id. If it is missing or its
                                    // loot id differs, the slot no longer holds this item, so the
                                    // row is dropped instead of bid on. The pass runs over a copy,
                                    // so it goes on over the other rows.
                                    AuctionItems temp = auctionManager.getData().getAuctionItems().get(item.id);
                                    if (temp == null || !temp.getLootId().equalsIgnoreCase(item.lootId)) {
                                        this.auctionConfig.AUCTION_INFO.remove(item.lootId);
                                        this.label.setText("Removing item : " + item.name);
                                    } else if (this.auctionConfig.AVOID_OVERBID != null && this.auctionConfig.AVOID_OVERBID.hasTag(main.config.getPlayerInfos().get((int) temp.getHighestBidder()))) { // Skip items whose highest bidder carries the configured tag
                                        this.label.setText("Skipping Bid - Matching User in : " + this.auctionConfig.AVOID_OVERBID.getName() + " | " + item.name);
                                    } else if ((main.hero.getId() != 53545485 && this.auctionConfig.PRIORITY) && temp.getHighestBidder() == 53545485) {
                                        this.label.setText("Giving Bid to the developer :'), Thank you");
                                    } else if (temp.getHighestBidder() == main.hero.getId()) {
                                        this.label.setText("You are already highest bidder on : " + item.name);
                                    } else {
                                        // The full MAX_BID is placed in one bid, not an increment
                                        // over the current bid.
                                        if (auctionManager.bidItem(temp, item.MAX_BID)) {
                                            this.label.setText("Bid on item: " + item.name + ", Bid amount: " + item.MAX_BID);
                                        } else {
                                            this.label.setText("Bid Failed: " + item + "\n Taking " + this.auctionConfig.TIMEOUT + " second break");
                                            try_again = true;
                                        }
                                    }
                                    setStatus(this.label.getText());
                                });

            } catch (Exception e) {
                e.printStackTrace();
                try_again = true;
                setStatus("Some error bidding items: " + e);
            }
            // A silent refresh makes the table show the outcome of the bids.
            this.update(false);
        }
    }

    private synchronized void setStatus(String status) {
        System.out.println("AUCTION BOT: " + status);
    }

    /**
     * Resetting LAST_UPDATE to 0 makes the next activateAuction call refresh at once, unless it
     * falls inside BID_MINUTE.
     */
    public void setConfig(ConfigSetting<AuctionConfig> configSetting) {
        this.auctionConfig = configSetting.getValue();
        LAST_UPDATE = 0;
    }

    public void onTickTask() {
        if (this.auth == null || !this.auth.requireDonor() || !this.auth.isDonor()) return;
        // The initial load runs even while activate is off, so the table is filled for editing.
        if (setup) {
            this.update(true);
        }
        if (!this.auctionConfig.activate) return;
        if (sidIsInvalid()) return;
        this.activateAuction();
    }

    @Override
    public void onBackgroundTick() {
    }
}
