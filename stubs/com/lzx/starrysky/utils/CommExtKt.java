// Stand-in for StarrySky (com.lzx.starrysky): its time formatting helper.
package com.lzx.starrysky.utils;

import java.util.Locale;

public class CommExtKt {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 65000 gives "01:05".
     */
    public static String formatTime(long time) {
        long s = time / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
