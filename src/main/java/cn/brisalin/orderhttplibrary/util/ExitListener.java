/*
 * Callback that finishAll invokes with the most recently added activity.
 */
package cn.brisalin.orderhttplibrary.util;

import android.app.Activity;

public interface ExitListener {
    void onExit(Activity currentActivity);
}
