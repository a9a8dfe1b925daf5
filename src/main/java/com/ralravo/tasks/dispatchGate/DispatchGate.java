/*
 * Periodically refreshes gate dispatch data, collects finished gates and hires the gates the user
 * marked for hire while gate units remain. onTickTask runs only for donor accounts with the
 * feature active and a valid backpage instance, and calls update once on the first tick before
 * activateDispatch. update mirrors every gate into the config's DISPATCH_GATE_INFO map, keyed by
 * gate name, and stamps LAST_ACTION. That stamp limits activateDispatch to one collect-and-hire
 * pass per UPDATE_DELAY minutes, and setConfig resets it so a pass can start at once. Collected
 * rewards are kept as HTML in the label that the "Show Gate Rewards" button opens in a popup.
 */
package com.ralravo.tasks.dispatchGate;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.DispatchManager;
import com.github.manolo8.darkbot.backpage.dispatch.Gate;
import com.ralravo.VerifierChecker;
import com.ralravo.config.DispatchGateConfig;

import eu.darkbot.api.config.ConfigSetting;
import eu.darkbot.api.extensions.Configurable;
import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.InstructionProvider;
import eu.darkbot.api.extensions.Task;
import eu.darkbot.api.managers.AuthAPI;
import eu.darkbot.api.managers.BackpageAPI;
import eu.darkbot.util.Popups;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

@Feature(name = "Dispatch Gate", description = "Hire Dispatches for Gate - checks every specified minute, default 5 mins")
public class DispatchGate implements Task, Configurable<DispatchGateConfig>, InstructionProvider {

    /**
     * One static formatter shared by all instances; it produces the HH:mm:ss text stored in
     * TIME_STATUS.
     */
    private static final SimpleDateFormat hmd = new SimpleDateFormat("HH:mm:ss");

    private DispatchGateConfig dispatchGateConfig;

    private final BackpageAPI backpageAPI;

    private final DispatchManager dispatchManager;

    private final AuthAPI auth;

    /**
     * Stays true until the first successful update(), and onTickTask forces an update on every
     * tick while it is true.
     */
    private boolean setup = true;

    /**
     * Millisecond time of the last successful update(); 0 after setConfig, which makes the next
     * delay check pass.
     */
    private long LAST_ACTION;
    private transient String lastCollected = "";

    private final JButton beforeConfig = new JButton("Show Gate Rewards");
    private final JLabel label = new JLabel();

    @Override
    public JComponent beforeConfig() {
        return beforeConfig;
    }

    private void showStatus() {
        Popups.showMessageSync("Dispatch Rewards", new JOptionPane(label));
    }

    public DispatchGate(Main main, BackpageAPI backpageAPI, AuthAPI auth) {
        beforeConfig.addActionListener(e -> showStatus());
        // Loading is refused with a SecurityException unless this class carries the same signers
        // as VerifierChecker.
        if (!Arrays.equals(VerifierChecker.class.getSigners(), getClass().getSigners())) {
            throw new SecurityException();
        }
        VerifierChecker.checkAuthenticity(auth);
        this.auth = auth;
        this.backpageAPI = backpageAPI;
        dispatchManager = main.backpage.dispatchManager;
    }

    public void onTickTask() {
        if (auth != null && auth.requireDonor() && auth.isDonor()) {
            if (!dispatchGateConfig.activate) return;
            if (sidIsInvalid()) return;
            // A successful setup update stamps LAST_ACTION to now, so activateDispatch then waits
            // a full UPDATE_DELAY before its first collect and hire pass.
            if (setup) update();

            activateDispatch();
        }
    }

    public void onBackgroundTick() {
    }

    public boolean sidIsInvalid() {
        return !backpageAPI.isInstanceValid();
    }

    /**
     * Reuses the entry stored under the gate's name or creates and stores a new one, then
     * refreshes it. In-progress takes precedence over a collectable flag of "1"
     * (case-insensitive), and anything else is Available. Setting updated lets update() tell which
     * entries the latest data still contains.
     */
    private void retrieve(Gate gate) {
        DispatchGateTableDecorator.DispatcherGateInfo temp;
        if (dispatchGateConfig.DISPATCH_GATE_INFO.containsKey(gate.getName())) {
            temp = dispatchGateConfig.DISPATCH_GATE_INFO.get(gate.getName());
        } else {
            temp = new DispatchGateTableDecorator.DispatcherGateInfo();
            dispatchGateConfig.DISPATCH_GATE_INFO.put(gate.getName(), temp);
        }
        temp.setId(gate.getId());
        temp.setName(gate.getName());
        if (gate.getInProgress()) {
            temp.setStatus("In Progress");
        } else if (gate.getCollectable().equalsIgnoreCase("1")){
            temp.setStatus("Collectable");
        } else {
            temp.setStatus("Available");
        }

        temp.updated = true;
    }

    /**
     * Returns false and changes nothing when dispatchManager.update(2000L) fails. On success it
     * runs three passes: clear every updated flag, refresh each gate, then label entries absent
     * from the data "Info Missing". Those entries stay in the map rather than being removed.
     */
    private boolean update() {
        if (dispatchManager.update(2000L)) {
            dispatchGateConfig.DISPATCH_GATE_INFO.values().forEach(o -> o.setUpdated(false));
            dispatchManager.getData().getGates().values().forEach(this::retrieve);
            dispatchGateConfig.DISPATCH_GATE_INFO.values().forEach(o -> { if (!o.updated) o.setStatus("Info Missing");});
            dispatchGateConfig.ggeu = dispatchManager.getData().getGateUnits();
            LAST_ACTION = System.currentTimeMillis();
            dispatchGateConfig.TIME_STATUS = hmd.format(LAST_ACTION);
            if (setup) setup = false;
            return true;
        }

        return false;
    }

    /**
     * Builds one "key: value<br>" line per entry of the manager's last collected map inside html
     * tags, so an empty map yields just the two tags.
     */
    private void setLastCollected() {
        StringBuilder temp = new StringBuilder();
        temp.append("<html>");

        for (Map.Entry<String,Integer> entry : dispatchManager.getLastCollected().entrySet()) {
            temp.append(entry.getKey()).append(": ").append(entry.getValue()).append("<br>");
        }

        temp.append("</html>");
        lastCollected = temp.toString();
    }

    public void activateDispatch() {
        // With UPDATE_DELAY 5 the window is 5 * 60 * 1000 = 300000 ms, so a pass runs only when
        // the last update is more than five minutes old.
        if (LAST_ACTION < System.currentTimeMillis() - dispatchGateConfig.UPDATE_DELAY * 60 * 1000L) {
            if (update()) {
                dispatchManager.getData().getGates().values().forEach(gate -> {
                    if (dispatchManager.collectGate(gate)) {
                        // The lookup by name finds an entry because the update() just above
                        // created one for every gate in the data.
                        dispatchGateConfig.DISPATCH_GATE_INFO.get(gate.getName()).setStatus("Collected");
                        setStatus(gate.getName() + " Collected");
                        setLastCollected();
                        label.setText(lastCollected);
                    }
                    }
                );
                // Gate units are checked once, and then every entry with hire set is tried in the
                // same pass. Each entry finds its gate in the gates map by the entry's id.
                if (dispatchManager.getData().getGateUnits() > 0) {
                    dispatchGateConfig.DISPATCH_GATE_INFO.values().stream().filter(o -> o.hire).forEach(gate -> {
                        if (dispatchManager.hireGate(dispatchManager.getData().getGates().get(gate.id))) setStatus(gate.name + " Hired");
                    });
                }
                // Refreshes statuses after collecting and hiring, and stamps LAST_ACTION again.
                update();
            }
        }
    }

    /**
     * Only writes a prefixed line to standard output.
     */
    private synchronized void setStatus(String status) {
        System.out.println("DISPATCH GATE BOT: " + status);
    }

    @Override
    public void setConfig(ConfigSetting<DispatchGateConfig> dispatchGateConfig) {
        // Keeps the config's value object itself, so status writes made later on its map and
        // fields go straight into that object.
        this.dispatchGateConfig = dispatchGateConfig.getValue();
        this.LAST_ACTION = 0;
    }
}
