// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.core.manager;

import eu.darkbot.api.game.other.Health;

import java.util.ArrayList;
import java.util.List;

/** The hero's group. */
public class GroupManager {
    public final List<GroupMember> members = new ArrayList<>();

    public static class GroupMember {
        public final Health health = new Health();
    }
}
