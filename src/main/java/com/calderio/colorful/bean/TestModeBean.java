/*
 * Describes a lighting unit as either a host or a slave, with its name, MAC, lamp number, on flag
 * and partition. A host can carry a list of slave TestModeBeans of the same type. Changes to the
 * lamp number and the partition are pushed to data binding, but changes to the machine type and
 * the slave list are not. The nested ELKPartition enum pairs each partition with a display string
 * and a numeric identifier, and can look up a partition by that string.
 */
package com.calderio.colorful.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.CommonUtils;

import java.util.List;

/**
 * The third constructor is the only one that sets slaveArray, and it leaves lampNum null and isOn
 * false. The first two leave slaveArray null until setSlaveArray runs, and the first also leaves
 * elkPartition null.
 */
public class TestModeBean extends BaseObservable  {

    private String hostName;
    private String mac;
    private String lampNum;
    private boolean isOn;
    /**
     * Holds the list reference as given, and getSlaveArray returns that same list, so edits made
     * through either side are shared.
     */
    private List<TestModeBean> slaveArray;
    private
    ELKMachineType elkMachineType;
    private
    ELKPartition elkPartition;

    public TestModeBean(String hostName, String mac, ELKMachineType elkMachineType, String lampNum, boolean isOn) {
        this.hostName = hostName;
        this.mac = mac;
        this.elkMachineType = elkMachineType;
        this.lampNum = lampNum;
        this.isOn = isOn;
    }

    public TestModeBean(String hostName, String mac, ELKMachineType elkMachineType, ELKPartition elkPartition, String lampNum, boolean isOn) {
        this.hostName = hostName;
        this.mac = mac;
        this.elkMachineType = elkMachineType;
        this.elkPartition = elkPartition;
        this.lampNum = lampNum;
        this.isOn = isOn;
    }

    public TestModeBean(String hostName, String mac, ELKMachineType elkMachineType, ELKPartition elkPartition,  List<TestModeBean> slaveArray) {
        this.hostName = hostName;
        this.mac = mac;
        this.elkMachineType = elkMachineType;
        this.elkPartition = elkPartition;
        this.slaveArray = slaveArray;
    }

    @Bindable
    public String getLampNum() {
        return lampNum;
    }

    public void setLampNum(String lampNum) {
        this.lampNum = lampNum;
        // Uses binding id 9, which DeviceBean.setLampNum also uses.
        notifyPropertyChanged(9);
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Does not notify observers, so bound views are not told that the type changed.
     */
    public void setElkMachineType(ELKMachineType elkMachineType) {
        this.elkMachineType = elkMachineType;
    }

    @Bindable
    public ELKPartition getElkPartition() {
        return elkPartition;
    }

    public void setElkPartition(ELKPartition elkPartition) {
        this.elkPartition = elkPartition;
        // Notifies under binding id 7 so that views bound to getElkPartition refresh.
        notifyPropertyChanged(7);
    }

    public void setSlaveArray(List<TestModeBean> slaveArray) {
        this.slaveArray = slaveArray;
    }

    public String getHostName() {
        return hostName;
    }

    public String getMac() {
        return mac;
    }

    public List<TestModeBean> getSlaveArray() {
        return slaveArray;
    }

    public ELKMachineType getElkMachineType() {
        return elkMachineType;
    }

    /**
     * HOST carries 1 and SLAVE carries 2, stored in a package-private value field that has no
     * getter.
     */
    public enum ELKMachineType {
        HOST(1),
        SLAVE(2);

        ELKMachineType(int value) {
            this.value = value;
        }

        int value;
    }


    public enum ELKPartition {

        /**
         * Each display string is fetched once through CommonUtils.getString when the enum class
         * initializes, and is then kept in name. The identifiers run from 1 to 8 in declaration
         * order, so each one equals ordinal() plus 1.
         */
        CENTRAL_CONTROL_AREA(CommonUtils.getString(R.string.setting_central_control_area), 1),
        CONTOUR(CommonUtils.getString(R.string.setting_contour), 2),
        FOOT_PEDAL(CommonUtils.getString(R.string.setting_foot_pedal), 3),
        BROOM_LIGHT(CommonUtils.getString(R.string.setting_broom_light), 4),
        NIGHT_READING_LIGHT(CommonUtils.getString(R.string.setting_night_reading_light), 5),
        DOOR_LIGHT(CommonUtils.getString(R.string.setting_door_light), 6),
        HEADER_LIGHT(CommonUtils.getString(R.string.setting_header_light), 7),
        CHASSIS_LIGHT(CommonUtils.getString(R.string.setting_chassis_light), 8);
        private final String name;
        private final int identifier;

        ELKPartition(String name, int identifier) {
            this.name = name;
            this.identifier = identifier;
        }

        public String getName() {
            return name;
        }

        public int getIdentifier() {
            return identifier;
        }

        /**
         * Scans the constants in declaration order and returns the first one whose stored name
         * equals the argument exactly. No match, or a null argument, gives null. For example,
         * passing CONTOUR.getName() returns CONTOUR.
         */
        public static ELKPartition fromElkPartition(String elkPartitionTypes) {
            for (ELKPartition elkPartition : ELKPartition.values()) {
                if (elkPartition.getName().equals(elkPartitionTypes)) {
                    return elkPartition;
                }
            }
            return null;
        }
    }
}
