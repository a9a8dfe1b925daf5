// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.shared.utils;

/** Keeps the hero safe; here it only holds off while the bot waits to refresh. */
public class SafetyFinder {
    private boolean refreshing;

    /** True when the module may go on with its own work. */
    public boolean tick() {
        return !refreshing;
    }

    public Escaping state() {
        return refreshing ? Escaping.REFRESH : Escaping.NONE;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public enum Escaping {
        NONE,
        REFRESH
    }
}
