package com.ralravo.tasks.dailyLogin;

import com.github.manolo8.darkbot.Main;
import com.ralravo.Host;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DailyLoginTest {
    private static final String PAGE = "flashAPI/dailyLogin.php?doBook=1";

    @Test
    void withAValidSidAsksTheDailyLoginPageOnceADayAndPrintsTheAnswer() {
        Main main = Host.donorMain();
        main.backpage.pages.put(PAGE, "Reward collected");
        DailyLogin dailyLogin = main.pluginAPI.requireInstance(DailyLogin.class);
        // Output is captured to check the print. Restoring it in finally keeps a failing assert
        // from leaving later tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            dailyLogin.onTickTask();
            dailyLogin.onTickTask();
        } finally {
            System.setOut(out);
        }
        // Two ticks give one GET, because the page is asked at most once a day.
        assertEquals(List.of("http GET " + PAGE), main.actions);
        assertTrue(printed.toString().contains("Daily Login Collector: Reward collected"));
    }

    @Test
    void withAnInvalidSidDoesNothing() {
        Main main = Host.donorMain();
        // With this sid the task makes no request at all.
        main.statsManager.sid = "";
        main.backpage.pages.put(PAGE, "Reward collected");
        main.pluginAPI.requireInstance(DailyLogin.class).onTickTask();
        assertEquals(List.of(), main.actions);
    }
}
