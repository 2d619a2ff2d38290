package com.calderio.colorful.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picks a colour from an image (setGradientView, e.g. the ribbon ic_home_ribbon): the colour under
 * the finger goes to the listener while it moves (selectFinished false) and once more when it
 * lifts (true). Holding the finger still for the long-press time reports onLongClick instead and
 * the lift is then not reported. Transparent pixels pick nothing.
 */
public class ColorPicker extends AppCompatImageView {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private ColorSelectedListener mListener;
    private Bitmap mBitmap;
    private float mDownX, mDownY;
    private float mRingX = -1, mRingY = -1;
    private boolean mLongPressed;

    private final Runnable mLongPress = new Runnable() {
        @Override
        public void run() {
            int color = colorAt(mDownX, mDownY);
            if (Color.alpha(color) != 0 && mListener != null) {
                mLongPressed = true;
                mListener.onLongClick(color);
            }
        }
    };

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4);
        mRingPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the drawable to pick colours from.
     */
    public void setGradientView(int resId) {
        setImageResource(resId);
        mBitmap = null;
    }

    public void setColorSelectedListener(ColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = null;
    }

    /**
     * The colour drawn at view point (x, y), kept inside the view; the image is drawn once into a
     * bitmap of the view's size, as the view shows it.
     */
    private int colorAt(float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return Color.TRANSPARENT;
        }
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
        }
        int px = (int) Math.max(0, Math.min(getWidth() - 1, x));
        int py = (int) Math.max(0, Math.min(getHeight() - 1, y));
        return mBitmap.getPixel(px, py);
    }

    private void pick(float x, float y, boolean finished) {
        int color = colorAt(x, y);
        if (Color.alpha(color) == 0) {
            return;
        }
        mRingX = x;
        mRingY = y;
        invalidate();
        if (mListener != null) {
            mListener.onColorSelected(color, finished);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownX = event.getX();
                mDownY = event.getY();
                mLongPressed = false;
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                pick(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                if (!mLongPressed) {
                    pick(event.getX(), event.getY(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (!mLongPressed) {
                    pick(event.getX(), event.getY(), true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRingX >= 0) {
            canvas.drawCircle(mRingX, mRingY, getHeight() / 4f, mRingPaint);
        }
    }

    public interface ColorSelectedListener {
        /**
         * @param selectFinished false while the finger moves, true when it lifts
         */
        void onColorSelected(int color, boolean selectFinished);

        void onLongClick(int color);
    }
}
