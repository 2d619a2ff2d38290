/*
 * Shows one TestModeBean in a device row: host name, MAC address, partition name and lamp count as
 * text. setDevice observes the bean in slot 0 and marks bit 0x1. Bean callbacks set 0x2 for
 * fieldId 7 (elkPartition) or 0x4 for fieldId 9 (lampNum). executeBindings copies and clears the
 * bits under the lock, then checks one mask per text group and writes text through
 * MusicAdapter.text. The head image, switch and the two containers are located by id and get no
 * values here.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

public class ItemDeviceListBindingImpl extends ItemDeviceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are found by id into slots 6 to 9 of the bindings array; slots 0 to 5
        // are found by tag.
        sViewsWithIds.put(R.id.civ_head, 6);
        sViewsWithIds.put(R.id.sb_turn, 7);
        sViewsWithIds.put(R.id.rl_grouping, 8);
        sViewsWithIds.put(R.id.rl_light_ball, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots, indices 0 to 9, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes tvName; slots 6 to 9 give the views registered by id above.
        super(bindingComponent, root, 1
            , (com.kproduce.roundcorners.CircleImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.calderio.colorful.view.SwitchButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Root and inner LinearLayouts are kept only so their tags can be cleared; executeBindings
        // never writes to them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, contained in masks 0x9, 0xb and 0xd, so a full invalidation
                // rewrites every text view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the only variable this layout accepts; others return false.
        if (5 == variableId) {
            setDevice((com.calderio.colorful.bean.TestModeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDevice(@Nullable com.calderio.colorful.bean.TestModeBean Device) {
        updateRegistration(0, Device);
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDevice((com.calderio.colorful.bean.TestModeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevice(com.calderio.colorful.bean.TestModeBean Device, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceMac = null;
        java.lang.String deviceLampNum = null;
        java.lang.String deviceHostName = null;
        java.lang.String deviceElkPartitionName = null;
        java.lang.String stringValueOfDeviceLampNum = null;
        com.calderio.colorful.bean.TestModeBean.ELKPartition deviceElkPartition = null;
        com.calderio.colorful.bean.TestModeBean device = mDevice;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb is bits 0, 1 and 3: bean replaced, partition changed, or full refresh.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (device != null) {
                        // read device.elkPartition
                        deviceElkPartition = device.getElkPartition();
                    }
                    // Checked apart from device, so a missing device or a missing partition both
                    // leave the name null.
                    if (deviceElkPartition != null) {
                        // read device.elkPartition.name
                        deviceElkPartitionName = deviceElkPartition.getName();
                    }
            }
            // Mask 0x9 is bits 0 and 3, so MAC and host name have no property bit and change only
            // with a new bean or a full refresh.
            if (((dirtyFlags & 0x9L) != 0)) {

                    if (device != null) {
                        // read device.mac
                        deviceMac = device.getMac();
                        // read device.hostName
                        deviceHostName = device.getHostName();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (device != null) {
                        // read device.lampNum
                        deviceLampNum = device.getLampNum();
                    }
                    // read String.valueOf(device.lampNum)
                    stringValueOfDeviceLampNum = java.lang.String.valueOf(deviceLampNum);
            }
        }
        // Example: a lampNum callback gives 0x4; 0x4 & 0x9 and 0x4 & 0xb are zero, and only the
        // 0xd branch writes mboundView5.
        if ((dirtyFlags & 0x9L) != 0) {

            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView3, deviceMac);
            com.calderio.colorful.adapter.MusicAdapter.text(this.tvName, deviceHostName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView4, deviceElkPartitionName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView5, stringValueOfDeviceLampNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): device.elkPartition
        flag 2 (0x4L): device.lampNum
        flag 3 (0x8L): null
    flag mapping end*/
}
