package com.ralravo.tasks.dispatch;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.DispatchManager;
import com.github.manolo8.darkbot.backpage.dispatch.InProgress;
import com.github.manolo8.darkbot.backpage.dispatch.Retriever;
import com.ralravo.VerifierChecker;
import com.ralravo.config.DispatchConfig;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.InstructionProvider;
import eu.darkbot.api.extensions.Task;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BackpageAPI;
import eu.darkbot.util.Popups;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

@Feature(
        name = "Dispatch",
        description = "Hire Dispatches - checks every specified minute, default 5 mins"
)
public class Dispatch implements Task, Configurable<DispatchConfig>, InstructionProvider {
    private final SimpleDateFormat hmd = new SimpleDateFormat("HH:mm:ss");
    private DispatchConfig dispatchConfig;
    private final BackpageAPI backpageAPI;
    private final DispatchManager dispatchManager;
    private final AuthAPI auth;
    private boolean setup = true;
    private long lastAction;
    private String lastCollected = "", totalCollected = "";
    private final JButton beforeConfig = new JButton("Show Dispatch Rewards");
    private final JLabel label = new JLabel();

    @Override
    public JComponent beforeConfig() {
        return this.beforeConfig;
    }

    private void showStatus() {
        Popups.showMessageSync("Dispatch Rewards", new JOptionPane(this.label));
    }

    public Dispatch(Main main, BackpageAPI backpageAPI, AuthAPI auth) {
        this.beforeConfig.addActionListener(a -> this.showStatus());
        VerifierChecker.checkAuthenticity(auth);
        this.auth = auth;
        this.backpageAPI = backpageAPI;
        dispatchManager = main.backpage.dispatchManager;
    }

    public boolean sidIsInvalid() {
        return !backpageAPI.isInstanceValid();
    }

    /**
     * Rows are keyed by retriever id. Each refresh rewrites a listed row's cost and status and
     * keeps its hire and prime choices. id is transient, so a row loaded from saved config has a
     * null id until its first refresh.
     */
    private void retrieve(Retriever retriever) {
        DispatchTableDecorator.DispatchItemInfo temp;

        if (this.dispatchConfig.DISPATCH_INFO.containsKey(retriever.getId())) {
            temp = this.dispatchConfig.DISPATCH_INFO.get(retriever.getId());
        } else {
            temp = new DispatchTableDecorator.DispatchItemInfo();
            this.dispatchConfig.DISPATCH_INFO.put(retriever.getId(), temp);
        }
        temp.setCost(retriever.getCost());
        temp.setId(retriever.getId());
        temp.setName(retriever.getName());
        temp.setType(retriever.getType());
        // Status is derived only from whether the id is in the in-progress map.
        if (dispatchManager.getData().getInProgress().containsKey(temp.id))
            temp.setStatus("In Progress");
        else
            temp.setStatus("Available");
        temp.setUpdated(true);
    }

    /**
     * Nothing changes unless dispatchManager.update accepts the 2000 argument and returns true.
     * Unlisted rows become "N/A" but are kept, so their hire and prime choices persist. lastAction
     * is stamped only on success.
     */
    private boolean update() {
        if (dispatchManager.update(2000L)) {
            this.dispatchConfig.DISPATCH_INFO.values().forEach(item -> item.setUpdated(false));
            this.dispatchManager.getData().getRetrievers().values().forEach(this::retrieve);
            this.dispatchConfig.DISPATCH_INFO.values().forEach(item -> {
                if (!item.updated)
                    item.setStatus("N/A");
            });
            this.dispatchConfig.permits = dispatchManager.getData().getPermit();
            this.dispatchConfig.slotsFree = dispatchManager.getData().getAvailableSlots();
            this.dispatchConfig.slotsMax = dispatchManager.getData().getMaxSlots();
            lastAction = System.currentTimeMillis();
            this.dispatchConfig.TIME_STATUS = hmd.format(lastAction);

            if (this.setup) {
                this.setup = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds HTML for the JLabel, one "name: count" line per entry. An empty map gives
     * "<html></html>".
     */
    private void setLastCollected() {
        StringBuilder temp = new StringBuilder();
        temp.append("<html>");
        for (Map.Entry<String, Integer> entry : this.dispatchManager.getLastCollected().entrySet()) {
            temp.append(entry.getKey()).append(": ").append(entry.getValue()).append("<br>");
        }
        temp.append("</html>");
        this.lastCollected = temp.toString();
    }

    private void setAllCollected() {
        StringBuilder temp = new StringBuilder();
        temp.append("<html>");
        for (Map.Entry<String, Integer> entry : this.dispatchManager.getCollected().entrySet()) {
            temp.append(entry.getKey()).append(": ").append(entry.getValue()).append("<br>");
        }
        temp.append("</html>");
        this.totalCollected = temp.toString();
    }

    public void activateDispatch() {
        // With UPDATE_DELAY 5, this runs once lastAction is more than 300000 ms old. A failed
        // update leaves lastAction unchanged, so the next tick tries again.
        if (lastAction < System.currentTimeMillis() - (this.dispatchConfig.UPDATE_DELAY * 60000L)) {
            if (update()) {
                // Only in-progress runs whose row has prime ticked are instant-collected.
                List<InProgress> toInstantCollect = dispatchManager.getData().getInProgress().values().stream().filter(ip -> this.dispatchConfig.DISPATCH_INFO.get(ip.getId()).prime).collect(Collectors.toList());

                // Only ids whose instant collect returned true are kept and marked Collected.
                List<String> collected = toInstantCollect.stream().filter(dispatchManager::collectInstant).map(InProgress::getId).collect(Collectors.toList());
                collected.forEach(x -> {
                    this.dispatchConfig.DISPATCH_INFO.get(x).setStatus("Collected");
                    this.setStatus(this.dispatchConfig.DISPATCH_INFO.get(x).name + " Instant Collected");
                    setLastCollected();
                    setAllCollected();
                    this.label.setText(this.lastCollected + "<br><br>" + this.totalCollected);
                });
                // This refresh runs with a 0 argument so that collectAll works from the state
                // after the instant collects.
                dispatchManager.update(0L);
                List<String> completed = dispatchManager.collectAll();
                completed.forEach(x -> {
                    this.dispatchConfig.DISPATCH_INFO.get(x).setStatus("Collected");
                    this.setStatus(this.dispatchConfig.DISPATCH_INFO.get(x).name + " Collected");
                    setLastCollected();
                    setAllCollected();
                    this.label.setText(this.lastCollected + "<br><br>" + this.totalCollected);
                });

                // Every ticked row gets a hire request on each cycle, whatever its status.
                this.dispatchConfig.DISPATCH_INFO.values().stream().filter(item -> item.hire).forEach(x -> {
                    dispatchManager.hireRetriever(dispatchManager.getData().getRetrievers().get(x.id));
                    this.setStatus(x.name + " Hired");
                });
                // The final refresh shows the hires and restarts the UPDATE_DELAY wait from this
                // point.
                this.update();
            }
        }
    }

    private synchronized void setStatus(String status) {
        System.out.println("DISPATCH BOT: " + status);
    }

    @Override
    public void setConfig(ConfigSetting<DispatchConfig> configSetting) {
        this.dispatchConfig = configSetting.getValue();
        // Resetting lastAction to 0 makes the next tick run a full cycle at once.
        this.lastAction = 0;
    }

    @Override
    public void onTickTask() {
        if (this.auth == null || !this.auth.requireDonor() || !this.auth.isDonor()) return;
        // The initial load runs even while activate is off, so the table is filled for editing.
        if (setup) {
            this.update();
        }
        if (!this.dispatchConfig.activate) return;
        if (sidIsInvalid()) return;
        this.activateDispatch();
    }
}
