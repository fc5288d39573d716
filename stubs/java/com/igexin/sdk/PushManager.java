// Stand-in for the cloud push service's client (an outside library that can't be had here), written from the
// app's calls: getInstance() and initialize(Context). It makes a client id once and hands it to the app's own
// receiver as the service does. No push server is reached, and no message is sent or made up here: a test hands
// the receiver a message (the "payload" extra) the way the service would.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers the app: its receiver gets the client id in a broadcast limited to the app's package. */
    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        context.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH")
                .setPackage(context.getPackageName())
                .putExtra("clientid", clientId));
    }
}
