/*
 * Turns touch gestures on a SwitchView into state changes and animations by writing straight into
 * the view's fields. A press (onDown) records the checked state and starts the press animation. A
 * drag (onScroll) moves thumbOn to whichever side of thresholdX the finger is on. A tap
 * (onSingleTapUp) settles checked from thumbOn, flips it if the gesture left it unchanged, runs
 * the thumb, background and press animators toward their end values, and then notifies the
 * listener.
 */
package cn.brisalin.order.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The view whose fields these callbacks read and write directly, so those fields must be
     * visible within this package.
     */
    final SwitchView switchView;

    SwitchGestureListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!this.switchView.isEnabled()) {
            return false;
        }
        // Saved so onSingleTapUp can tell whether the gesture already changed the state.
        this.switchView.checkedOnDown = this.switchView.checked;
        // Each animator restarts from the current progress rather than from an endpoint, so an
        // interrupted animation carries on from where it is. While the finger is down, background
        // runs to 0 and press runs to 1.
        this.switchView.backgroundAnimator.setFloatValues(this.switchView.backgroundProgress, 0.0f);
        this.switchView.backgroundAnimator.start();
        this.switchView.pressAnimator.setFloatValues(this.switchView.pressProgress, 1.0f);
        this.switchView.pressAnimator.start();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A drag may already have moved the thumb, so checked is first taken from thumbOn. If it
        // still equals the state at press time, both fields are flipped, so a tap always toggles
        // the switch.
        this.switchView.checked = this.switchView.thumbOn;
        if (this.switchView.checkedOnDown == this.switchView.checked) {
            this.switchView.checked = !this.switchView.checked;
            this.switchView.thumbOn = !this.switchView.thumbOn;
        }
        // Thumb on pairs with background progress 0 and thumb off with 1, the same pairing
        // onScroll uses when turning the thumb on.
        if (this.switchView.thumbOn) {
            this.switchView.thumbAnimator.setFloatValues(this.switchView.thumbProgress, 1.0f);
            this.switchView.thumbAnimator.start();
            this.switchView.backgroundAnimator.setFloatValues(this.switchView.backgroundProgress, 0.0f);
            this.switchView.backgroundAnimator.start();
        } else {
            this.switchView.thumbAnimator.setFloatValues(this.switchView.thumbProgress, 0.0f);
            this.switchView.thumbAnimator.start();
            this.switchView.backgroundAnimator.setFloatValues(this.switchView.backgroundProgress, 1.0f);
            this.switchView.backgroundAnimator.start();
        }
        this.switchView.pressAnimator.setFloatValues(this.switchView.pressProgress, 0.0f);
        this.switchView.pressAnimator.start();
        // After the flip above, checked always differs from checkedOnDown here, so in practice
        // this only tests whether a listener is set.
        if (!(this.switchView.switchChangeListener == null || this.switchView.checked == this.switchView.checkedOnDown)) {
            this.switchView.switchChangeListener.onCheckedChanged(this.switchView, this.switchView.checked);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the current pointer x (e2) matters and the scroll distances are ignored. Example:
        // with thresholdX 50, a drag from 30 to 60 turns thumbOn on and starts both animators
        // once; further moves right do nothing, because thumbOn is already true.
        if (e2.getX() > this.switchView.thresholdX) {
            if (!this.switchView.thumbOn) {
                this.switchView.thumbOn = !this.switchView.thumbOn;
                this.switchView.thumbAnimator.setFloatValues(this.switchView.thumbProgress, 1.0f);
                this.switchView.thumbAnimator.start();
                this.switchView.backgroundAnimator.setFloatValues(this.switchView.backgroundProgress, 0.0f);
                this.switchView.backgroundAnimator.start();
            }
        } else if (this.switchView.thumbOn) {
            // Moving back left turns the thumb off, but unlike the move right it does not start
            // the background animator.
            this.switchView.thumbOn = !this.switchView.thumbOn;
            this.switchView.thumbAnimator.setFloatValues(this.switchView.thumbProgress, 0.0f);
            this.switchView.thumbAnimator.start();
        }
        return true;
    }
}
