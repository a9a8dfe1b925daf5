// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.items;

public interface SelectableItem {

    enum Formation {
        STANDARD,
        TURTLE,
        ARROW,
        LANCE,
        STAR,
        PINCER,
        DOUBLE_ARROW,
        DIAMOND,
        CHEVRON,
        MOTH,
        CRAB,
        HEART,
        BARRAGE,
        BAT,
        DOME,
        DRILL,
        RING,
        VETERAN,
        WAVE,
        WHEEL
    }
}
