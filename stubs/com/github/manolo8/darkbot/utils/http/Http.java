// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.utils.http;

import java.io.IOException;

/** One answered request: the page's content, or null when the server has no such page. */
public class Http {
    private final String path;
    private final String content;

    public Http(String path, String content) {
        this.path = path;
        this.content = content;
    }

    /**
     * Gives back the content passed to the constructor, and never goes to the network; the host's
     * Http sends the request when its content is asked for.
     */
    public String getContent() throws IOException {
        if (content == null) throw new IOException("No page at " + path);
        return content;
    }
}
