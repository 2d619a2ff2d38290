/*
 * WheelView draws each item one row (mItemHeight) below the previous one, shifted up by mScrollY,
 * so the item whose offset equals mScrollY sits in the middle row. A drag changes mScrollY within
 * the list's range, and indexAt rounds it to the nearest item; that index drives the highlight,
 * the passing sound and the item settled on at the lift. mSelected changes only in setData and
 * setSelectedItemPosition, which the lift also calls. The sound pool is created on demand and
 * released on detach.
 */
package com.calderio.colorful.view.wheelView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items, five rows high, the selected one in the middle row. Dragging turns
 * it; each item passing the middle plays the sound effect (when on), and when the finger lifts the
 * wheel settles on the nearest item and tells the listener. setSelectedItemPosition turns it
 * without telling.
 */
public class WheelView<T> extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    /**
     * A row is 2.2 text heights; the view asks for five rows, so 18 sp at 45 px gives rows of 99
     * px and a 495 px wheel.
     */
    private final float mItemHeight;
    private List<T> mData = new ArrayList<>();
    /**
     * How far the wheel is turned, in px: item i is in the middle at i * mItemHeight.
     */
    private float mScrollY;
    /**
     * The index settled on; it stays the same while a drag is in progress.
     */
    private int mSelected;
    /**
     * The y of the previous event, so each move adds only its own delta to mScrollY.
     */
    private float mLastY;
    /**
     * The nearest item at the previous event; the sound plays only when this changes.
     */
    private int mPassingIndex;
    private boolean mAutoFitTextSize;
    private boolean mSoundEffect;
    private SoundPool mSoundPool;
    private int mSoundId;
    private ValueAnimator mAnimator;
    private OnItemSelectedListener<T> mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mItemHeight = mTextSize * 2.2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<T> data) {
        mData = new ArrayList<>(data);
        // Keeps the selection if it is still in range; an empty list gives max(0, -1) = 0. The
        // scroll snaps to it.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mScrollY = mSelected * mItemHeight;
        invalidate();
    }

    public void setSelectedItemPosition(int position, boolean smoothScroll) {
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        // A running animation is stopped so it cannot overwrite mScrollY after the new target is
        // set.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        float target = mSelected * mItemHeight;
        if (smoothScroll) {
            // mSelected already holds the target, so getSelectedItemPosition returns it while the
            // animation is still running.
            mAnimator = ValueAnimator.ofFloat(mScrollY, target);
            mAnimator.addUpdateListener(a -> {
                mScrollY = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mScrollY = target;
            invalidate();
        }
    }

    public int getSelectedItemPosition() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /**
     * With true, an item too wide for the wheel is drawn with a smaller text size to fit.
     */
    public void setAutoFitTextSize(boolean autoFitTextSize) {
        mAutoFitTextSize = autoFitTextSize;
        invalidate();
    }

    public void setSoundEffect(boolean soundEffect) {
        mSoundEffect = soundEffect;
    }

    /**
     * The raw sound played as each item passes the middle.
     */
    public void setSoundEffectResource(int rawResId) {
        if (mSoundPool == null) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                    .build();
        }
        // The id is kept for play; a later call loads into the same pool and replaces it.
        mSoundId = mSoundPool.load(getContext(), rawResId, 1);
    }

    private int indexAt(float scrollY) {
        // Rounds to the nearest row: with rows of 99 px, a scroll of 150 gives 1.52, so item 2,
        // clamped to the list.
        return Math.max(0, Math.min(Math.round(scrollY / mItemHeight), mData.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not taken, so the lift never reads mData.get on an empty
        // list.
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Stops an animation so the drag starts from where the wheel is drawn.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastY = event.getY();
                mPassingIndex = indexAt(mScrollY);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (y falls) raises mScrollY and brings later items to the
                // middle. Example: scroll 0, last y 300, new y 250 gives 50. The value is clamped
                // between the first and last item.
                mScrollY = Math.max(0, Math.min(mScrollY + mLastY - event.getY(), (mData.size() - 1) * mItemHeight));
                mLastY = event.getY();
                int passing = indexAt(mScrollY);
                if (passing != mPassingIndex) {
                    mPassingIndex = passing;
                    if (mSoundEffect && mSoundPool != null) {
                        mSoundPool.play(mSoundId, 1f, 1f, 0, 0, 1f);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row without animation; the listener is told even if that is
                // the item already selected.
                setSelectedItemPosition(indexAt(mScrollY), false);
                if (mListener != null) {
                    mListener.onItemSelected(this, mData.get(mSelected), mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + width / 2;
        // The highlight follows the drag's nearest item, not mSelected.
        int current = indexAt(mScrollY);
        for (int i = 0; i < mData.size(); i++) {
            float y = middle + i * mItemHeight - mScrollY;
            // Rows more than one row outside the view are not drawn.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            String text = String.valueOf(mData.get(i));
            mPaint.setTextSize(mTextSize);
            if (mAutoFitTextSize && mPaint.measureText(text) > width) {
                // Scales the size so the text fills the width: 300 px of text in 240 px is drawn
                // at 0.8 times the size.
                mPaint.setTextSize(mTextSize * width / mPaint.measureText(text));
            }
            mPaint.setColor(i == current ? Color.BLACK : Color.GRAY);
            // Moves the baseline by half of ascent plus descent, so the text is centred on y.
            canvas.drawText(text, x, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSoundPool != null) {
            mSoundPool.release();
            // After this, play is skipped until a later setSoundEffectResource makes a new pool.
            mSoundPool = null;
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
