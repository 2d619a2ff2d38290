/*
 * Binds one observable bean to an image, a label and their selected state, rebinding only the
 * parts its dirty bits mark. Setting the bean, or the bean reporting a change, sets bits under the
 * object lock, and requestRebind schedules executeBindings to read the bean once. Name and image
 * are pushed only when the bean is replaced or everything is refreshed, while a select change
 * alone updates just the selected state of both views.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one BleModeBean of the sensitivity list to an image and a label. Flag 0 is the bean, flag 1
 * is its select property and flag 2 is a full refresh.
 */
public class ItemIrModeBindingImpl extends ItemIrModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemIrModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views: slot 0 the root, 1 the image, 2 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemIrModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot (0) is reserved so that updateRegistration can watch the bean.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivImg.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit 0x4, so the first
        // executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Variable id 1 is the only one accepted; any other id returns false and leaves the bean
        // unchanged.
        if (1 == variableId) {
            setBleMode((com.calderio.colorful.bean.BleModeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBleMode(@Nullable com.calderio.colorful.bean.BleModeBean BleMode) {
        // Registering on slot 0 makes the bean's change notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, BleMode);
        this.mBleMode = BleMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBleMode((com.calderio.colorful.bean.BleModeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBleMode(com.calderio.colorful.bean.BleModeBean BleMode, int fieldId) {
        // Field id 0 marks the bean like a new one (0x1), field id 12 marks only the select bit
        // (0x2), and any other field returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bleModeName = null;
        boolean bleModeSelect = false;
        int bleModeResId = 0;
        com.calderio.colorful.bean.BleModeBean bleMode = mBleMode;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a select-only change gives 0x2, which fails the 0x5 test, so name and resId
            // are neither read nor pushed; only the selected state is set.
            if ((dirtyFlags & 0x5L) != 0) {
                    if (bleMode != null) {
                        // read bleMode.name
                        bleModeName = bleMode.getName();
                        // read bleMode.resId
                        bleModeResId = bleMode.getResId();
                    }
            }
                // Select is read for any dirty bit, and a null bean leaves it false, so both views
                // end up unselected.
                if (bleMode != null) {
                    // read bleMode.select
                    bleModeSelect = bleMode.isSelect();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.calderio.colorful.adapter.BleIridescenceSensAdapter.setSrc(this.ivImg, bleModeResId);
            com.calderio.colorful.adapter.MusicAdapter.text(this.tvName, bleModeName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.ivImg.setSelected(bleModeSelect);
            this.tvName.setSelected(bleModeSelect);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bleMode
        flag 1 (0x2L): bleMode.select
        flag 2 (0x4L): null
    flag mapping end*/
}
