package com.ralravo.config;

import eu.darkbot.api.config.annotations.Configuration;

@Configuration("spaceball")
public class SpaceballConfig {
    /**
     * Follow the target without attacking it.
     */
    public boolean follow_only = false;
}
