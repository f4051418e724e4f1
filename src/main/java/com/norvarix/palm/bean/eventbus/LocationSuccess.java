/*
 * Immutable event made of a tag and a success flag, both fixed in the constructor, so a receiver
 * can tell its own result from another screen's by the tag.
 */
package com.norvarix.palm.bean.eventbus;

/**
 * A location fix ended; TAG names the screen that asked for it.
 */
public class LocationSuccess {
    private String TAG;
    private boolean isSuccess;

    public LocationSuccess(String TAG, boolean isSuccess) {
        this.TAG = TAG;
        this.isSuccess = isSuccess;
    }

    public String getTAG() {
        return TAG;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
