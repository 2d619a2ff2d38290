package com.calderio.colorful.utils;

import android.content.Context;
import android.graphics.Color;

import net.ixreno.operate.lib.utils.BluetoothUtils;

/**
 * @describe 频谱数据处理：把 Visualizer 的 FFT 数据变成音乐颜色指令
 * <p>
 * The spectrum is cut into eight octave bands (FFT bins 1, 2-3, 4-7, ... 128-255). The loudest
 * band picks the hue (low notes red, going round the colour wheel to the high notes) and its
 * level the brightness, so the light follows the music's pitch and loudness. A colour is sent
 * only when it differs from the last one sent.
 */

public class SpectrumDataProcessUtil {

    private static final int BANDS = 8;
    /**
     * Largest magnitude of one bin: both signed bytes at -128.
     */
    private static final double MAX_MAGNITUDE = Math.hypot(128, 128);

    private static SpectrumDataProcessUtil sInstance;

    private int mLastColor = -1;

    public static synchronized SpectrumDataProcessUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpectrumDataProcessUtil();
        }
        return sInstance;
    }

    /**
     * @param fft Visualizer FFT capture: fft[2k] and fft[2k + 1] are the real and imaginary
     *            parts of bin k (bin 0 and the top bin share fft[0] and fft[1]).
     */
    public void update(Context context, byte[] fft) {
        int loudestBand = 0;
        double loudest = 0;
        for (int band = 0; band < BANDS; band++) {
            for (int k = 1 << band; k < 2 << band && 2 * k + 1 < fft.length; k++) {
                double magnitude = Math.hypot(fft[2 * k], fft[2 * k + 1]);
                if (magnitude > loudest) {
                    loudest = magnitude;
                    loudestBand = band;
                }
            }
        }
        float hue = 300f * loudestBand / (BANDS - 1);
        float value = (float) Math.min(1, loudest / MAX_MAGNITUDE);
        int color = Color.HSVToColor(new float[]{hue, 1f, value});
        if (color == mLastColor) return;
        mLastColor = color;
        BluetoothUtils.getInstance().sendMusicColor(context, CommonUtils.numToHex16(color));
    }
}
