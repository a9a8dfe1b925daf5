// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.managers.AuthAPI;

/**
 * The user's donor status. This stand-in answers not donor; only a test may call
 * setDonorForTests, and nothing in the example, a setting or a file turns it on.
 */
public class AuthManager implements AuthAPI {
    private boolean donor;

    public boolean requireDonor() {
        return donor;
    }

    public boolean isDonor() {
        return donor;
    }

    /** For tests alone. */
    public void setDonorForTests(boolean donor) {
        this.donor = donor;
    }
}
