/*
 * Holds one selectable lighting mode entry with a display name, a resource id and either a command
 * value or a pair of colors. Only the selection state can change after construction, and that
 * change is reported to data binding.
 */
package com.calderio.colorful.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class BleModeBean extends BaseObservable {

    private boolean isSelect;
    private final String name;
    private int command;
    private int centralColor;
    private int carDoorColor;
    private final int resId;

    /**
     * Sets the two colors and leaves command at 0. The third constructor leaves command and both
     * colors at 0.
     */
    public BleModeBean(boolean isSelect, String name, int resId,  int centralColor, int carDoorColor) {
        this.isSelect = isSelect;
        this.name = name;
        this.resId = resId;
        this.centralColor = centralColor;
        this.carDoorColor = carDoorColor;
    }

    public BleModeBean(boolean isSelect, String name, int command, int resId) {
        this.isSelect = isSelect;
        this.name = name;
        this.command = command;
        this.resId = resId;
    }

    public BleModeBean(boolean isSelect, String name, int resId) {
        this.isSelect = isSelect;
        this.name = name;
        this.resId = resId;
    }

    public int getCommand() {
        return command;
    }

    public int getCentralColor() {
        return centralColor;
    }

    public int getCarDoorColor() {
        return carDoorColor;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    @Bindable
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        // Reports the change under binding property id 12, the same id that
        // IridescenceBean.setSelect uses.
        notifyPropertyChanged(12);
    }
}
