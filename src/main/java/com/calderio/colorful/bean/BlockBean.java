/*
 * Holds a color block's checked state, color and brightness. It is serializable and observable, so
 * bound views follow changes to the check state and the color.
 */
package com.calderio.colorful.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

public class BlockBean extends BaseObservable implements Serializable {

    private boolean isCheck;
    private int color;
    private float brightness;

    public BlockBean(boolean isCheck, int color, int brightness) {
        this.isCheck = isCheck;
        this.color = color;
        // The int brightness is widened to float here, and setBrightness can later store
        // fractional values.
        this.brightness = brightness;
    }

    public float getBrightness() {
        return brightness;
    }

    /**
     * Unlike setCheck and setColor, this sends no change notification.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Bindable
    public int getColor() {
        return color;
    }

    @Bindable
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
        notifyPropertyChanged(3);
    }

    public void setColor(int color) {
        this.color = color;
        notifyPropertyChanged(4);
    }
}
