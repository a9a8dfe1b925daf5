package com.ralravo.tasks.dailyLogin;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.BackpageManager;
import com.github.manolo8.darkbot.utils.http.Method;
import com.ralravo.VerifierChecker;

import eu.darkbot.api.extensions.Feature;
import eu.darkbot.api.extensions.Task;
import eu.darkbot.api.managers.AuthAPI;

import java.util.Arrays;

@Feature(
        name = "Daily Login Collector",
        description = "Bid on Items"
)
public class DailyLogin implements Task {
    private final Main main;
    private final BackpageManager backpageManager;
    private long LAST_UPDATE = 0;
    private final AuthAPI auth;

    public DailyLogin(Main main) {
        // Construction fails with SecurityException unless this class has the same signers as
        // VerifierChecker.
        if (!Arrays.equals(VerifierChecker.class.getSigners(), this.getClass().getSigners())) {
            throw new SecurityException();
        }
        this.auth = main.pluginAPI.getAPI(AuthAPI.class);
        VerifierChecker.checkAuthenticity(auth);
        this.main = main;
        backpageManager = main.backpage;
    }

    public boolean sidIsInvalid() {
        // The session counts as invalid when sid is null or empty, or when the status text lacks
        // "OK".
        return this.main.statsManager.sid == null || this.main.statsManager.sid.isEmpty() || !backpageManager.sidStatus().contains("OK");
    }

    public void collectDailyLogin() {
        // 86400000 ms is 24 h. LAST_UPDATE starts at 0, so the first valid tick collects. It is
        // set only after a response, so a thrown request is tried again on the next tick.
        if (System.currentTimeMillis() >= LAST_UPDATE + 86400000) {
            try {
                String response = backpageManager.getConnection("flashAPI/dailyLogin.php?doBook=1", Method.GET).getContent();
                setStatus(response);
                LAST_UPDATE = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void setStatus(String status) {
        System.out.println("Daily Login Collector: " + status);
    }

    public void onTickTask() {
        if (this.auth == null || !this.auth.requireDonor() || !this.auth.isDonor()) return;
        if (sidIsInvalid()) return;

        this.collectDailyLogin();
    }
}
