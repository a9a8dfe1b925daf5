// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

import eu.darkbot.api.extensions.Module;

public interface BotAPI {
    Module getModule();

    <M extends Module> M setModule(M module);
}
