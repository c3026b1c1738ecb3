// Stand-in for the RangeSeekBar widget: one thumb on a 0..100 scale that snaps to 0, 25, 50, 75, 100.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// The bar runs bottom (0) to top (100), as VerticalRangeSeekBar, the one that layouts inflate.
// Only the left thumb exists, so the right value reported to the listener is always the maximum.
public class RangeSeekBar extends View {
    private static final float MAX = 100f;
    /**
     * Four steps are fixed here, and the bar's XML attributes, such as range or step count, are
     * never read, unlike the library.
     */
    private static final float STEP = MAX / 4;

    private final float mRadius;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener mListener;
    private float mValue;

    RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 10 * density;
        mTrackPaint.setColor(0xFF9E9E9E);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(0xFFFFC107);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setProgress(float left, float right) {
        // right is dropped because there is no second thumb.
        setProgressLeft(left);
    }

    public void setProgressLeft(float left) {
        mValue = snap(left);
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mValue, MAX, false);
        }
    }

    private static float snap(float value) {
        // Snaps to the nearest quarter: 37 gives 37 / 25 = 1.48, which rounds to 1 and so to 25,
        // and 130 first clamps to 100. The library snaps only when its step attributes ask it to.
        return Math.round(Math.max(0f, Math.min(MAX, value)) / STEP) * STEP;
    }

    // Usable length of the bar, leaving room for the thumb at either end.
    private float length() {
        return getHeight() - 2 * mRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                track(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event);
                return true;
            case MotionEvent.ACTION_UP:
                track(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return false;
        }
    }

    private void track(MotionEvent event) {
        float along = getHeight() - mRadius - event.getY();
        float value = snap(along / length() * MAX);
        if (value != mValue) {
            mValue = value;
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(this, mValue, MAX, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pos = mRadius + length() * mValue / MAX;
        float cx = getWidth() / 2f;
        canvas.drawLine(cx, mRadius, cx, getHeight() - mRadius, mTrackPaint);
        canvas.drawCircle(cx, getHeight() - pos, mRadius, mThumbPaint);
    }
}
