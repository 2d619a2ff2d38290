/*
 * Carries a color that the color screen posts when it was opened with HOME_JUMP, in one of two
 * forms named by type. An RGB event fills only color; an HSB event fills only hsbColor and
 * pureColor. The other form's fields keep their defaults, 0 or null.
 */
package com.calderio.colorful.event;

public class HomeColorEvent {
    public static final int RGB = 1;
    public static final int HSB = 2;
    private int color;
    private int type;
    private String hsbColor;
    private int pureColor;

    public HomeColorEvent(int color, int type) {
        this.color = color;
        this.type = type;
    }

    public HomeColorEvent(String hsbColor, int pureColor, int type) {
        this.hsbColor = hsbColor;
        this.pureColor = pureColor;
        this.type = type;
    }

    public int getPureColor() {
        return pureColor;
    }

    public int getType() {
        return type;
    }

    public String getHsbColor() {
        return hsbColor;
    }

    public int getColor() {
        return color;
    }
}
