// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package eu.darkbot.api.managers;

/** The host's donor (purchase) status of the user. */
public interface AuthAPI {
    boolean requireDonor();

    boolean isDonor();
}
