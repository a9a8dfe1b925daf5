// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.backpage.nova.Agent;
import com.github.manolo8.darkbot.backpage.nova.NovaData;

import java.io.IOException;

/** Nova as the game server holds it. */
public class NovaManager {
    private final Main main;
    private final NovaData data = new NovaData();

    public NovaManager(Main main) {
        this.main = main;
    }

    /** Asks the server for the roster; this stand-in's data is always current. */
    public boolean update(long timeout) {
        return true;
    }

    public NovaData getData() {
        return data;
    }

    /** Equips that captain; sending the active captain's own id unequips it. */
    public boolean updateActiveCaptain(int captainId) throws IOException {
        main.act("captain " + captainId);
        Agent agent = data.getAgent(captainId);
        if (agent == null) return false;
        Agent active = data.getAgent(data.activeCaptainId);
        if (active != null) active.equipped = false;
        if (captainId == data.activeCaptainId) {
            data.activeCaptainId = 0;
        } else {
            agent.equipped = true;
            data.activeCaptainId = captainId;
        }
        return true;
    }
}
