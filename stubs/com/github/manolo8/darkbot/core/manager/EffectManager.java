// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import java.util.EnumSet;
import java.util.Set;

/** The effects on the hero. */
public class EffectManager {
    public final Set<Effect> effects = EnumSet.noneOf(Effect.class);

    public enum Effect {
        INFECTION,
        STICKY_BOMB,
        EMPEROR_STICKY_BOMB,
        VENOM_SINGULARITY,
        ICY_CUBE_EFFECT
    }
}
