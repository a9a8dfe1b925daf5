// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.config.types;

/** The user's settings for one kind of box. */
public class BoxInfo {
    public boolean collect = true;
    public int priority;

    public boolean shouldCollect() {
        return collect;
    }

    public int getPriority() {
        return priority;
    }
}
