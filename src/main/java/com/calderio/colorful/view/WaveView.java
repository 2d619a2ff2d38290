package com.calderio.colorful.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Waveform of the microphone: the last PCM buffer given to updateData, drawn as one line across
 * the width around the vertical middle, full scale (Short.MAX_VALUE) reaching the edges.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private short[] mData = new short[0];

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFF2F80ED);
    }

    /**
     * Takes a copy of the samples and redraws; the recorder calls this from its own thread.
     */
    public void updateData(short[] data) {
        mData = data.clone();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        short[] data = mData;
        float mid = getHeight() / 2f;
        mPath.reset();
        mPath.moveTo(0, mid);
        if (data.length > 1) {
            float step = (float) getWidth() / (data.length - 1);
            for (int i = 0; i < data.length; i++) {
                mPath.lineTo(i * step, mid - data[i] * mid / Short.MAX_VALUE);
            }
        } else {
            mPath.lineTo(getWidth(), mid);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
