/*
 * Shows the seconds left, 60 minus countdownSeconds, on the get-code button, and is posted to the
 * UI thread on each tick.
 */
package cn.brisalin.order.welcome;

class CountdownTextUpdater implements Runnable {
    final CountdownTask task;

    CountdownTextUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getCodeButton.setText(String.valueOf(60 - task.activity.countdownSeconds));
    }
}
