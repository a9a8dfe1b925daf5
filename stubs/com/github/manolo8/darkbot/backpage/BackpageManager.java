// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.Main;
import com.github.manolo8.darkbot.utils.http.Http;
import com.github.manolo8.darkbot.utils.http.Method;

import eu.darkbot.api.managers.BackpageAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's web side. No game server is rebuilt: pages holds the answers a test or the example
 * puts in, by path, and each request is recorded.
 */
public class BackpageManager implements BackpageAPI {
    private final Main main;
    public final AuctionManager auctionManager;
    public final DispatchManager dispatchManager;
    public final NovaManager novaManager;
    public final Map<String, String> pages = new HashMap<>();

    public BackpageManager(Main main) {
        this.main = main;
        auctionManager = new AuctionManager(main);
        dispatchManager = new DispatchManager(main);
        novaManager = new NovaManager(main);
    }

    public boolean isInstanceValid() {
        return main.statsManager.sid != null && !main.statsManager.sid.isEmpty();
    }

    public String sidStatus() {
        return isInstanceValid() ? "sid OK" : "sid KO";
    }

    public Http getConnection(String path, Method method) {
        main.act("http " + method + " " + path);
        return new Http(path, pages.get(path));
    }
}
