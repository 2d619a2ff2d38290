/*
 * Finds the settings page views once, in the constructor, and passes them to the abstract parent;
 * nothing is bound to data afterwards. mapBindings uses the static id-to-slot table to fill a
 * 15-entry array from the inflated tree, and the private constructor casts each slot to the
 * parent's parameter type. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under a lock on this, and bit 0 is the only flag.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Binds include_setting. The layout has no variables and no expressions, so the binding only holds
 * the views; flag 0 is a full refresh.
 */
public class IncludeSettingBindingImpl extends IncludeSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots; an untagged view that is not in this table is
        // left out of the array.
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no tag take slots 1 to 14, after the tagged root.
        sViewsWithIds.put(R.id.rl_bluetooth_disconnect, 1);
        sViewsWithIds.put(R.id.tv_disconnect, 2);
        sViewsWithIds.put(R.id.rl_bluetooth_turn_on, 3);
        sViewsWithIds.put(R.id.tv_turn, 4);
        sViewsWithIds.put(R.id.rl_start_effect, 5);
        sViewsWithIds.put(R.id.iv_start_effect, 6);
        sViewsWithIds.put(R.id.rl_door_opening_effect, 7);
        sViewsWithIds.put(R.id.iv_door_opening_effect, 8);
        sViewsWithIds.put(R.id.rl_line_sequence, 9);
        sViewsWithIds.put(R.id.rl_test_mode, 10);
        sViewsWithIds.put(R.id.rl_device_list, 11);
        sViewsWithIds.put(R.id.rl_partition_settings, 12);
        sViewsWithIds.put(R.id.rl_about, 13);
        sViewsWithIds.put(R.id.rl_help, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public IncludeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, 0 to 14. This must match the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The casts run in the parent's parameter order. ivDoorOpeningEffect comes first, so slot 8
     * (iv_door_opening_effect) leads, followed by slot 6. A wrong index of the right type binds
     * another view without error.
     */
    private IncludeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the tagged root, which must be a ScrollView here.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Its tag was needed only for the mapBindings lookup and is cleared afterwards.
        this.mboundView0.setTag(null);
        // Ties this binding to the root so that DataBindingUtil.getBinding(root) finds it.
        setRootTag(root);
        // The field starts as all ones; this call sets it to 0x1 and schedules one pass that sets
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because bit 0 is the only flag this class defines.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id is taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable is registered; the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means an invalidateAll that arrives during a pass leaves its bit
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
