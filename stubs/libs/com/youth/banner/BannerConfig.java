// Stand-in for youth Banner 1.4.x (com.youth.banner:banner, not served by Maven Central here). It is not
// that library: a small image carousel written from the app's callers.
package com.youth.banner;

public final class BannerConfig {
    /** Indicator styles for Banner.setBannerStyle. */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /** Indicator places for Banner.setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /** Default time between pages in ms, and default of auto play. */
    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;

    private BannerConfig() {
    }
}
