// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

public interface GameLogAPI {

    /** One line of the game's log, sent to every Listener's @EventHandler for it. */
    class LogMessageEvent {
        private final String message;

        public LogMessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
