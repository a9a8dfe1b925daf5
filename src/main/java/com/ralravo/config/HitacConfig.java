package com.ralravo.config;

import eu.darkbot.api.config.annotations.Configuration;

/**
 * With the default false, a spawn line for a PvP map leaves the hero where it is.
 */
@Configuration("hitac")
public class HitacConfig {
    /**
     * Also chase Hitacs announced on PvP maps.
     */
    public boolean CHASE_HITAC_PVP = false;
}
