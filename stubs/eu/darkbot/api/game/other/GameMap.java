// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.other;

public interface GameMap {
    int getId();

    String getName();

    boolean isPvp();

    boolean isGG();
}
