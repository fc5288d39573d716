/*
 * Shows text through a single shared Toast on the main thread, guarded by ToastUtil.toastLock.
 */
package cn.brisalin.orderhttplibrary.util;

import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ToastTask task;

    ToastRunnable(ToastTask task) {
        this.task = task;
    }

    @Override public void run() {
        synchronized (ToastUtil.toastLock) {
            // Reusing the existing toast updates text and duration only; gravity and context were
            // fixed when it was first created.
            if(ToastUtil.toast != null){
                ToastUtil.toast.setText(task.message);
                ToastUtil.toast.setDuration(task.duration);
            }else {
                ToastUtil.toast = Toast.makeText(task.context, task.message, task.duration);
                ToastUtil.toast.setGravity(Gravity.CENTER, 0, 0);
            }
            ToastUtil.toast.show();
        }
    }
}
