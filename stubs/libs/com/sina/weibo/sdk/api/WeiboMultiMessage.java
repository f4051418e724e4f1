// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk:core 4.x, not served by Maven Central here). It
// is not that SDK: there is no Weibo client on this device, so every share ends as failed.
package com.sina.weibo.sdk.api;

/** One Weibo post: its media object. */
public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
