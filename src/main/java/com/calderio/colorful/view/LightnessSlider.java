/*
 * LightnessSlider keeps its value in mValue (0..1) and maps it to the handle's x between r and
 * width - r, where r is half the height. Touch maps x back through the same formula. setValue
 * clamps and redraws without telling the listener, while a touch reports the clamped value.
 */
package com.calderio.colorful.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar of one colour channel: black on the left to the colour (setColor) on the right,
 * with a handle at the value, 0..1. Dragging moves the handle and reports the new value; setValue
 * only moves it.
 */
public class LightnessSlider extends View {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.WHITE;
    private boolean mShowBorder;
    /**
     * Starts at 1, so the handle sits at the right end until setValue or a touch moves it.
     */
    private float mValue = 1f;
    private OnValueChangedListener mListener;

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.GRAY);
        mHandlePaint.setColor(Color.WHITE);
        mHandlePaint.setShadowLayer(4, 0, 0, Color.GRAY);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        mShowBorder = showBorder;
        invalidate();
    }

    public void setValue(float value) {
        mValue = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    /**
     * Half the height: the handle's radius and the bar's inset at both ends.
     */
    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        // The bar fills the middle half of the height; the handle circle, centred at r, is taller
        // than the bar.
        float top = getHeight() / 4f;
        float bottom = getHeight() * 3 / 4f;
        // The gradient is rebuilt on each draw, so a new setColor shows at once; it spans r to
        // width - r, the same span as the handle's travel.
        mBarPaint.setShader(new LinearGradient(r, 0, getWidth() - r, 0, Color.BLACK, mColor, Shader.TileMode.CLAMP));
        canvas.drawRect(r, top, getWidth() - r, bottom, mBarPaint);
        if (mShowBorder) {
            canvas.drawRect(r, top, getWidth() - r, bottom, mBorderPaint);
        }
        // Example: width 200, height 40 gives r 20 and travel 160; value 0.5 puts the handle at x
        // 100, radius 16.
        canvas.drawCircle(r + mValue * (getWidth() - 2 * r), r, r * 0.8f, mHandlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a down runs the move code too, so the handle jumps to the finger and
                // the value is reported at once.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                float r = radius();
                // The inverse of the handle position; with width 200 and r 20, x 10 gives -0.0625
                // and setValue clamps it to 0.
                setValue((event.getX() - r) / (getWidth() - 2 * r));
                if (mListener != null) {
                    // Called on every down and move, even when the clamped value has not changed.
                    mListener.onValueChanged(mValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The lift is consumed and nothing is reported, since the last move already
                // reported the value.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }
}
