// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.itf;

import com.github.manolo8.darkbot.Main;

/** A core behaviour: installed once with the bot, then ticked with it. */
public interface Behaviour {
    void install(Main main);

    void tick();
}
