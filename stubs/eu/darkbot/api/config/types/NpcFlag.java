// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.types;

public enum NpcFlag {
    NO_CIRCLE,
    IGNORE_BOXES,
    IGNORE_ATTACKED,
    ATTACK_SECOND,
    PASSIVE,
    LEECH_ONLY
}
