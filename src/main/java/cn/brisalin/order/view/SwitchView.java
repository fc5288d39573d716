/*
 * Draws a rounded on/off switch from three float progresses. ObjectAnimators drive them through
 * the property classes, and each setter redraws the view. setOn jumps straight to a state without
 * animating and never calls the listener. Touches go to the GestureDetector first. When it does
 * not consume the release, onTouchEvent settles checked from thumbOn, animates the face and the
 * press back, and reports a change against checkedOnDown.
 */
package cn.brisalin.order.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn from three rates: the knob's move (0 off, 1 on), its expand while pressed,
 * and the inner content (the white off face, 1 shown, 0 gone). Touches go through a
 * GestureDetector with SwitchGestureListener: a tap flips it, a drag past the middle moves it.
 */
public class SwitchView extends View {
    /**
     * The track takes ON_COLOR once the knob is past the middle of its travel, and OFF_COLOR
     * before that.
     */
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE5E5E5;

    /**
     * The settled state; it changes only in setOn or when a touch ends.
     */
    boolean checked;
    /**
     * Compared with checked when a touch ends, so the listener fires only when the state really
     * changed.
     */
    boolean checkedOnDown;
    /**
     * The side the knob is headed for; it becomes checked when the drag ends.
     */
    boolean thumbOn;
    /**
     * Middle of the view's width, set in onSizeChanged.
     */
    float thresholdX;
    OnSwitchChangeListener switchChangeListener;

    final ObjectAnimator backgroundAnimator;
    final ObjectAnimator pressAnimator;
    final ObjectAnimator thumbAnimator;
    /**
     * Starts at 1, with the white face fully shown, which matches the off state.
     */
    float backgroundProgress = 1.0f;
    float pressProgress;
    float thumbProgress;

    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The end value given here is only initial; setFloatValues replaces it before each start.
        backgroundAnimator = ObjectAnimator.ofFloat(this, new InnerContentRateProperty(this, Float.class, "innerContentRate"), 1.0f);
        pressAnimator = ObjectAnimator.ofFloat(this, new KnobExpandRateProperty(this, Float.class, "knobExpandRate"), 0.0f);
        thumbAnimator = ObjectAnimator.ofFloat(this, new KnobMoveRateProperty(this, Float.class, "knobMoveRate"), 0.0f);
        gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
    }

    public void setOn(boolean on) {
        checked = on;
        thumbOn = on;
        // The progresses jump to their end values and no animator starts, so nothing moves.
        thumbProgress = on ? 1.0f : 0.0f;
        backgroundProgress = on ? 0.0f : 1.0f;
        invalidate();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        switchChangeListener = listener;
    }

    float getKnobExpandRate() {
        return pressProgress;
    }

    void setKnobExpandRate(float rate) {
        pressProgress = rate;
        invalidate();
    }

    float getInnerContentRate() {
        return backgroundProgress;
    }

    void setInnerContentRate(float rate) {
        backgroundProgress = rate;
        invalidate();
    }

    float getKnobMoveRate() {
        return thumbProgress;
    }

    void setKnobMoveRate(float rate) {
        thumbProgress = rate;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 x 31 dp; resolveSize lets an exact or smaller limit from the parent win.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec), resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thresholdX = w / 2f;
    }

    /**
     * A drag (no tap) ends here: the switch keeps the side the knob was moved to.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch returns false, leaving the touch to its parent.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        // Every event reaches the detector; only an up or cancel that it does not consume counts
        // as the end of a drag.
        if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            checked = thumbOn;
            // Animates from the face's current rate, to 0 when ending on and back to 1 when ending
            // off.
            backgroundAnimator.setFloatValues(backgroundProgress, checked ? 0.0f : 1.0f);
            backgroundAnimator.start();
            pressAnimator.setFloatValues(pressProgress, 0.0f);
            pressAnimator.start();
            if (switchChangeListener != null && checked != checkedOnDown) {
                switchChangeListener.onCheckedChanged(this, checked);
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        // The colour flips at the half-way point of the knob's move, not when checked changes.
        paint.setColor(thumbProgress > 0.5f ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // the white inner face, shrunk toward the knob's far end as the rate falls
        float inset = h * 0.06f;
        float s = backgroundProgress;
        // At rate 1 the face fills the track minus the inset; at 0 it collapses to a point at the
        // right end. For example, with w 153, h 93 and s 0.5, the rect runs from 76.5 to 147.42
        // across and from 26.04 to 66.96 down.
        rect.set(w - inset - (w - 2 * inset) * s, r - (r - inset) * s, w - inset, r + (r - inset) * s);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        // the knob: a circle widened while pressed, moved from left to right
        float knobW = (h - 2 * inset) * (1 + 0.25f * pressProgress);
        // left runs from the inset at progress 0 to w - inset - knobW at 1, so the knob meets
        // either end of the track.
        float left = inset + (w - 2 * inset - knobW) * thumbProgress;
        rect.set(left, inset, left + knobW, h - inset);
        canvas.drawRoundRect(rect, r - inset, r - inset, paint);
        // The same rect is then stroked light grey to outline the white knob.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(rect, r - inset, r - inset, paint);
    }
}
