/*
 * Immutable message, duration and context bundle; its run hands a ToastRunnable to the main-thread
 * handler.
 */
package cn.brisalin.orderhttplibrary.util;

import android.content.Context;

final class ToastTask implements Runnable {
    final String message;
    final int duration;
    final Context context;

    ToastTask(String message, int duration, Context context) {
        this.message = message;
        this.duration = duration;
        this.context = context;
    }

    @Override public void run() {
        // Posting defers all toast work to the main looper.
        ToastUtil.mainHandler.post(new ToastRunnable(this));
    }
}
