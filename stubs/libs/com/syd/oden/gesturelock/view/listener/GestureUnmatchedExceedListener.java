// Stand-in for the GestureLock library (com.syd.oden.gesturelock, not served by Maven Central here). It is
// not that library: a 3x3 gesture lock written from the app's callers.
package com.syd.oden.gesturelock.view.listener;

/** Hears that the allowed number of unmatched gestures has been used up. */
public interface GestureUnmatchedExceedListener {
    void onUnmatchedExceedBoundary();
}
