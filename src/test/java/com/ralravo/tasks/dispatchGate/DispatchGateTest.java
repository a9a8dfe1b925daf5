package com.ralravo.tasks.dispatchGate;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.DispatchManager;
import com.github.manolo8.darkbot.backpage.dispatch.Gate;
import com.ralravo.Host;
import com.ralravo.config.DispatchGateConfig;

import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DispatchGateTest {

    @Test
    void collectsCollectableGatesHiresTickedGatesWhileUnitsLastAndShowsTheRewards() throws Exception {
        Main main = Host.donorMain();
        DispatchManager.DispatchData data = main.backpage.dispatchManager.getData();
        // One gate unit is enough to hire only the first ticked gate.
        data.gateUnits = 1;
        Gate done = new Gate("1", "Alpha");
        done.collectable = "1";
        done.reward.put("Parts", 5);
        Gate first = new Gate("2", "Beta");
        Gate second = new Gate("3", "Gamma");
        for (Gate gate : List.of(done, first, second)) data.gates.put(gate.id, gate);
        DispatchGateConfig config = new DispatchGateConfig();
        config.activate = true;
        DispatchGate dispatchGate = Host.feature(main, DispatchGate.class, config);

        dispatchGate.onTickTask();
        assertEquals("Collectable", config.DISPATCH_GATE_INFO.get("Alpha").status);
        // ggeu mirrors gateUnits, 1 here.
        assertEquals(1, config.ggeu);
        config.DISPATCH_GATE_INFO.get("Beta").hire = true;
        config.DISPATCH_GATE_INFO.get("Gamma").hire = true;
        config.UPDATE_DELAY = 0;
        Thread.sleep(5);
        dispatchGate.onTickTask();

        // Collecting comes first, then both ticked gates are tried in order. Gamma's attempt
        // leaves it idle because Beta used the only unit, and ggeu drops to 0.
        assertEquals(List.of("collect Alpha", "hire gate Beta", "hire gate Gamma"), main.actions);
        assertTrue(first.inProgress);
        assertFalse(second.inProgress);
        assertEquals("In Progress", config.DISPATCH_GATE_INFO.get("Beta").status);
        // Once collected, Alpha shows Available again.
        assertEquals("Available", config.DISPATCH_GATE_INFO.get("Alpha").status);
        assertEquals(0, config.ggeu);
        assertEquals("<html>Parts: 5<br></html>", Host.popupLabel(dispatchGate.beforeConfig(), "Dispatch Rewards"));
    }
}
