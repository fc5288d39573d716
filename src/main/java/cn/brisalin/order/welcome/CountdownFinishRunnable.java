/*
 * Runs on the UI thread when the countdown ends, restoring the get-code button's label and
 * enabling it again.
 */
package cn.brisalin.order.welcome;

class CountdownFinishRunnable implements Runnable {
    final CountdownTask task;

    CountdownFinishRunnable(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.getCodeButton.setText("获取验证码");
        task.activity.getCodeButton.setEnabled(true);
    }
}
