// Stand-in for the cloud push service's client (an outside library that can't be had here),
// written from the app's calls: getInstance() and initialize(Context). No push service is reached.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** There is no push server to register with, so this does nothing. */
    public void initialize(Context context) {
    }
}
