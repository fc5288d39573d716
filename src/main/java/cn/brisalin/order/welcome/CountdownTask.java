/*
 * Timer task that advances the activity's countdownSeconds on each run and posts view updates
 * through runOnUiThread, because the Timer thread must not touch views.
 */
package cn.brisalin.order.welcome;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ForgetPSWActivity activity;
    final Timer timer;

    CountdownTask(ForgetPSWActivity forgetPSWActivity, Timer timer) {
        this.activity = forgetPSWActivity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.countdownSeconds++;
        // The first run happens at once, making the count 1, so the label shows 59, 58 and so on
        // down to 1. On the 60th run the result is 0, so the timer is cancelled and the button is
        // restored.
        if (60 - activity.countdownSeconds > 0) {
            activity.runOnUiThread(new CountdownTextUpdater(this));
            return;
        }
        timer.cancel();
        activity.runOnUiThread(new CountdownFinishRunnable(this));
    }
}
