// Stand-in for the GestureLock library (com.syd.oden.gesturelock, not served by Maven Central here). It is
// not that library: a 3x3 gesture lock written from the app's callers.
package com.syd.oden.gesturelock.view.listener;

/** Hears the setting of a new password: a first drawing, then a second one that must repeat it. */
public interface GesturePasswordSettingListener {
    /** The first drawing is done with len points; return true to take it and ask for the repeat. */
    boolean onFirstInputComplete(int len);

    /** The repeat matched: the password is stored. */
    void onSuccess();

    /** The repeat did not match the first drawing. */
    void onFail();
}
