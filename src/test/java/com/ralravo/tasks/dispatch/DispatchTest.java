package com.ralravo.tasks.dispatch;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.DispatchManager;
import com.github.manolo8.darkbot.backpage.dispatch.InProgress;
import com.github.manolo8.darkbot.backpage.dispatch.Retriever;
import com.ralravo.Host;
import com.ralravo.config.DispatchConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DispatchTest {
    private Main main;
    private DispatchManager.DispatchData data;
    private DispatchConfig config;
    private Dispatch dispatch;

    @BeforeEach
    void world() {
        main = Host.donorMain();
        data = main.backpage.dispatchManager.getData();
        data.permit = 3;
        data.availableSlots = 2;
        data.maxSlots = 4;
        config = new DispatchConfig();
        dispatch = Host.feature(main, Dispatch.class, config);
    }

    private Retriever retriever(String name, Boolean finishedRun) {
        // The reward map always holds 100 Credits, whatever the text says. A null finishedRun
        // means no run; otherwise a run is added with that finished flag.
        Retriever retriever = new Retriever("id" + name, name, "type", "Credits x 1000, Permit x 1");
        retriever.reward.put("Credits", 100);
        data.retrievers.put(retriever.id, retriever);
        if (finishedRun != null) {
            InProgress run = new InProgress(retriever);
            run.finished = finishedRun;
            data.inProgress.put(retriever.id, run);
        }
        return retriever;
    }

    private String status(String name) {
        return config.DISPATCH_INFO.get("id" + name).status;
    }

    /**
     * UPDATE_DELAY 0 and a 5 ms pause make sure the delay has passed, so the tick acts instead of
     * waiting.
     */
    private void cycle() throws InterruptedException {
        config.activate = true;
        config.UPDATE_DELAY = 0;
        Thread.sleep(5);
        dispatch.onTickTask();
    }

    @Test
    void aRefreshFillsTheTable() {
        retriever("Free", null);
        retriever("Busy", false);
        dispatch.onTickTask();
        assertEquals("Available", status("Free"));
        assertEquals("In Progress", status("Busy"));
        // These copy permit 3, availableSlots 2 and maxSlots 4.
        assertEquals(List.of(3, 2, 4), List.of(config.permits, config.slotsFree, config.slotsMax));
        assertTrue(config.TIME_STATUS.matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    void collectsPrimeAndFinishedRunsHiresTickedRowsAndShowsTheRewards() throws Exception {
        retriever("Hire", null);
        retriever("Prime", false);
        retriever("Done", true);
        retriever("Running", false);
        dispatch.onTickTask();
        config.DISPATCH_INFO.get("idHire").hire = true;
        config.DISPATCH_INFO.get("idPrime").prime = true;
        cycle();

        // Prime collects a run that has not finished, Running is left alone, and both collects
        // come before the hire.
        assertEquals(List.of("collect Prime", "collect Done", "hire Hire"), main.actions);
        // Collected runs leave inProgress, and the new hire is appended after Running.
        assertEquals(List.of("idRunning", "idHire"), new ArrayList<>(data.inProgress.keySet()));
        assertEquals("In Progress", status("Hire"));
        // Two collected runs at 100 Credits each add up to 200.
        assertEquals(Map.of("Credits", 200), main.backpage.dispatchManager.getCollected());
        assertEquals("<html>Credits: 100<br></html><br><br><html>Credits: 200<br></html>",
                Host.popupLabel(dispatch.beforeConfig(), "Dispatch Rewards"));
    }

    @Test
    void onlyRowsNoLongerListedBecomeNotAvailableUntilListedAgain() throws Exception {
        retriever("Kept", null);
        Retriever gone = retriever("Gone", null);
        dispatch.onTickTask();
        data.retrievers.remove("idGone");
        // A row no longer listed turns N/A but stays in the table; once it is listed again, it
        // shows Available.
        cycle();
        assertEquals("Available", status("Kept"));
        assertEquals("N/A", status("Gone"));
        data.retrievers.put(gone.id, gone);
        cycle();
        assertEquals("Available", status("Gone"));
    }
}
