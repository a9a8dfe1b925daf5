// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.game.entities;

import eu.darkbot.api.config.types.BoxInfo;

public interface Box extends Entity {
    String getTypeName();

    BoxInfo getInfo();

    boolean isCollected();
}
