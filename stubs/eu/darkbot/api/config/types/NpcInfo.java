// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.types;

import java.util.EnumSet;
import java.util.Set;

/** The user's settings for one kind of NPC. */
public class NpcInfo {
    public double radius = 500;
    public int priority;
    public boolean kill = true;
    public final Set<NpcFlag> flags = EnumSet.noneOf(NpcFlag.class);

    public double getRadius() {
        return radius;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getShouldKill() {
        return kill;
    }

    public boolean hasExtraFlag(NpcFlag flag) {
        return flags.contains(flag);
    }
}
