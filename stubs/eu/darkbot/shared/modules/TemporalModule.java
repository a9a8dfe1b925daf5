// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.modules;

import eu.darkbot.api.extensions.Module;
import eu.darkbot.api.managers.BotAPI;

/** A module set for a while; goBack restores the module that was set when it was made. */
public abstract class TemporalModule implements Module {
    protected final BotAPI bot;
    private final Module previous;

    public TemporalModule(BotAPI bot) {
        this.bot = bot;
        this.previous = bot.getModule();
    }

    public void goBack() {
        bot.setModule(previous);
    }
}
