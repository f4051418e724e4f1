// Stand-in for youth Banner 1.4.x (com.youth.banner:banner, not served by Maven Central here). It is not
// that library: a small image carousel written from the app's callers.
package com.youth.banner.listener;

/** Hears a tap on the page at position (0 for the first image). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
