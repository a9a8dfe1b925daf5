// Stand-in for the host bot, written from this plugin's calls; not the host's code.
package com.github.manolo8.darkbot.utils.http;

public enum Method {
    GET,
    POST
}
