// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk.api;

/** A web page shared to Weibo: actionUrl is the page. */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
