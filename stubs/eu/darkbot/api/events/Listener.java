// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.events;

public interface Listener {
}
