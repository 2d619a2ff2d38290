package com.calderio.colorful.view;

/**
 * Colour numbers for the RGB sliders of ColorActivity.
 */
public class Utils {

    /**
     * A slider value, 0..1, as a channel 0-255.
     */
    public static int alphaValueAsInt(float value) {
        return Math.round(value * 255);
    }

    /**
     * The channels as 0xrrggbb, without alpha (ColorActivity prints it as six hex digits).
     */
    public static int rgb(int red, int green, int blue) {
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * The channels as an opaque ARGB colour.
     */
    public static int converRgbToArgb(int red, int green, int blue) {
        return 0xFF000000 | rgb(red, green, blue);
    }
}
