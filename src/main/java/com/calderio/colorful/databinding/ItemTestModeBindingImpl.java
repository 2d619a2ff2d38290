/*
 * Shows a TestModeBean's host name and MAC in two text views inside a LinearLayout row. Setting
 * the bean, through setTestMode or setVariable id 14, observes it as local field 0, sets dirty
 * flag 0 and requests a rebind; a whole-bean change notice sets the same flag. executeBindings
 * takes and clears the flags under the lock, then pushes both texts through MusicAdapter.text.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one TestModeBean to the host name and MAC of a test-mode row. Flag 0 is the bean and flag
 * 1 is a full refresh; neither text is a bindable property, so only a new bean or a whole-bean
 * notice re-reads them.
 */
public class ItemTestModeBindingImpl extends ItemTestModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views: mapBindings fills all three slots from the layout's tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemTestModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the host name text at 1 and the MAC text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTestModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed bean, so that updateRegistration(0, ...) has a slot to
        // use.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags are cleared and the root is tagged before invalidateAll, so the first rebind runs
        // with a null bean and pushes null texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only the full-refresh flag 1 (0x2) is left, and
                // that still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only variable id 14 is accepted. Other ids return false.
        if (14 == variableId) {
            setTestMode((com.calderio.colorful.bean.TestModeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTestMode(@Nullable com.calderio.colorful.bean.TestModeBean TestMode) {
        // Moves the observation in slot 0 to the new bean, so later notices come from it and not
        // from the old one.
        updateRegistration(0, TestMode);
        this.mTestMode = TestMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTestMode((com.calderio.colorful.bean.TestModeBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTestMode(com.calderio.colorful.bean.TestModeBean TestMode, int fieldId) {
        // Only fieldId 0 (the whole bean) matters: lampNum and elkPartition are not shown here.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing the flags under the lock means a change that arrives
            // during binding sets fresh flags and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String testModeHostName = null;
        java.lang.String testModeMac = null;
        com.calderio.colorful.bean.TestModeBean testMode = mTestMode;

        // After setTestMode the flags are 0x1, and after invalidateAll they are 0x2. Either one
        // ANDed with 0x3 is non-zero, so both texts are re-read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves both texts null, and they are still pushed to the views.
                if (testMode != null) {
                    // read testMode.hostName
                    testModeHostName = testMode.getHostName();
                    // read testMode.mac
                    testModeMac = testMode.getMac();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView1, testModeHostName);
            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView2, testModeMac);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): testMode
        flag 1 (0x2L): null
    flag mapping end*/
}
