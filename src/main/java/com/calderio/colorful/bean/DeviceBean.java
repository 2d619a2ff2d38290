/*
 * Holds a device's name, MAC string, lamp number and group name, all as strings. The name and MAC
 * are fixed at construction, while the lamp number and group name can change and notify bound
 * views.
 */
package com.calderio.colorful.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class DeviceBean extends BaseObservable {

    private String deviceName;
    private String deviceMac;
    private String lampNum;
    private String groupName;

    public DeviceBean(String deviceName, String deviceMac, String lampNum, String groupName) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.lampNum = lampNum;
        this.groupName = groupName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    @Bindable
    public String getLampNum() {
        return lampNum;
    }

    @Bindable
    public String getGroupName() {
        return groupName;
    }

    /**
     * Notifies under id 8. setLampNum uses id 9, which TestModeBean.setLampNum also uses for its
     * own lampNum.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        notifyPropertyChanged(8);
    }

    public void setLampNum(String lampNum) {
        this.lampNum = lampNum;
        notifyPropertyChanged(9);
    }
}
