// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.game.other.Gui;

public interface GameScreenAPI {
    Gui getGui(String id);
}
