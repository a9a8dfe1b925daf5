package com.ralravo;

import eu.darkbot.api.managers.AuthAPI;

import java.util.Arrays;

/**
 * The plugin's licence check, called from every paid feature's constructor.
 */
public class VerifierChecker {

    /**
     * Throws SecurityException unless auth is the host's own: its class must carry the same
     * signers as the AuthAPI type. It holds no key and passes nothing by itself.
     */
    public static void checkAuthenticity(AuthAPI auth) {
        // A null auth is refused before its class is read, so callers get SecurityException rather
        // than NullPointerException.
        if (auth == null || !Arrays.equals(AuthAPI.class.getSigners(), auth.getClass().getSigners()))
            throw new SecurityException();
    }
}
