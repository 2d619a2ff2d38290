/*
 * Holds an iridescence mode entry with a name, an icon resource id and a command. The selection
 * state and the resource id are observable through data binding.
 */
package com.calderio.colorful.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class IridescenceBean extends BaseObservable {
    private boolean isSelect;
    private String name;
    private int command;
    private int resId;

    public IridescenceBean(boolean isSelect, String name, int resId, int command) {
        this.isSelect = isSelect;
        this.name = name;
        this.resId = resId;
        this.command = command;
    }

    /**
     * Leaves resId and command at 0 until setResId and setCommand run.
     */
    public IridescenceBean(boolean isSelect, String name) {
        this.isSelect = isSelect;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getCommand() {
        return command;
    }

    @Bindable
    public int getResId() {
        return resId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
        notifyPropertyChanged(12);
    }


    /**
     * Sends no notification, and getCommand is not bindable, so bound views do not follow a
     * command change.
     */
    public void setCommand(int command) {
        this.command = command;
    }

    public void setResId(int resId) {
        this.resId = resId;
        notifyPropertyChanged(11);
    }

    @Bindable
    public boolean isSelect() {
        return isSelect;
    }
}
