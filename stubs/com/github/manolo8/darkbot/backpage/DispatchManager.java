// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.dispatch.Gate;
import com.github.manolo8.darkbot.backpage.dispatch.InProgress;
import com.github.manolo8.darkbot.backpage.dispatch.Retriever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatch as the game server holds it. A hire puts the retriever in progress in a free slot; a
 * collect takes it out and adds its reward to the collected counts. Gates work the same way
 * with gate units.
 */
public class DispatchManager {
    private final Main main;
    private final DispatchData data = new DispatchData();
    private Map<String, Integer> lastCollected = new HashMap<>();
    private final Map<String, Integer> collected = new HashMap<>();

    public DispatchManager(Main main) {
        this.main = main;
    }

    /** Asks the server for the dispatch page; this stand-in's data is always current. */
    public boolean update(long timeout) {
        return true;
    }

    public DispatchData getData() {
        return data;
    }

    public Map<String, Integer> getLastCollected() {
        return lastCollected;
    }

    public Map<String, Integer> getCollected() {
        return collected;
    }

    public boolean hireRetriever(Retriever retriever) {
        if (retriever == null) return false;
        main.act("hire " + retriever.getName());
        if (data.availableSlots <= 0 || data.inProgress.containsKey(retriever.getId())) return false;
        data.availableSlots--;
        data.inProgress.put(retriever.getId(), new InProgress(retriever));
        return true;
    }

    /** Collects the run at once, finished or not. */
    public boolean collectInstant(InProgress run) {
        if (data.inProgress.remove(run.getId()) == null) return false;
        data.availableSlots++;
        addReward(run.retriever.getName(), run.retriever.reward);
        return true;
    }

    /** Collects every finished run; gives their ids. */
    public List<String> collectAll() {
        List<String> ids = new ArrayList<>();
        for (InProgress run : new ArrayList<>(data.inProgress.values())) {
            if (run.finished && collectInstant(run)) ids.add(run.getId());
        }
        return ids;
    }

    public boolean collectGate(Gate gate) {
        if (!"1".equals(gate.collectable)) return false;
        gate.collectable = "0";
        addReward(gate.getName(), gate.reward);
        return true;
    }

    public boolean hireGate(Gate gate) {
        if (gate == null) return false;
        main.act("hire gate " + gate.getName());
        if (data.gateUnits <= 0 || gate.inProgress) return false;
        data.gateUnits--;
        gate.inProgress = true;
        return true;
    }

    private void addReward(String name, Map<String, Integer> reward) {
        main.act("collect " + name);
        lastCollected = new HashMap<>(reward);
        reward.forEach((item, amount) -> collected.merge(item, amount, Integer::sum));
    }

    public static class DispatchData {
        /** By id. */
        public final Map<String, Retriever> retrievers = new LinkedHashMap<>();
        public final Map<String, InProgress> inProgress = new LinkedHashMap<>();
        public final Map<String, Gate> gates = new LinkedHashMap<>();
        public int permit, availableSlots, maxSlots, gateUnits;

        public Map<String, Retriever> getRetrievers() {
            return retrievers;
        }

        public Map<String, InProgress> getInProgress() {
            return inProgress;
        }

        public Map<String, Gate> getGates() {
            return gates;
        }

        public int getPermit() {
            return permit;
        }

        public int getAvailableSlots() {
            return availableSlots;
        }

        public int getMaxSlots() {
            return maxSlots;
        }

        public int getGateUnits() {
            return gateUnits;
        }
    }
}
