// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.backpage.dispatch;

/** A hired retriever out on its run, under the retriever's id. */
public class InProgress {
    public final Retriever retriever;
    public boolean finished;

    public InProgress(Retriever retriever) {
        this.retriever = retriever;
    }

    public String getId() {
        return retriever.getId();
    }
}
