/*
 * Event that carries the marketing pop-up page's url; the url is set once, when the event is
 * built.
 */
package com.norvarix.palm.home.model;

/**
 * Posted by HomeFragment when the home data asks for the marketing pop-up page at url.
 */
public class PopMarketEvent {

    private String url;

    public PopMarketEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
