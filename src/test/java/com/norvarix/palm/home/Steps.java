package com.norvarix.palm.home;

import com.norvarix.palm.Jobs;

import stub.server.PalmServer;

/** What the home, booking, paying and store tests share beside Jobs: a user registered on a stand-in set back to its seed. */
public final class Steps {
    private Steps() {
    }

    /** Sets the stand-in back to its seed and registers the phone; returns the user id. */
    public static String registerAfresh(String phone) {
        PalmServer.data().reset();
        return Jobs.register(phone);
    }
}
