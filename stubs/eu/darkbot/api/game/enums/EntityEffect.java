// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.enums;

public enum EntityEffect {
    NPC_ISH,
    ENERGY_LEECH,
    BOX_COLLECTING
}
