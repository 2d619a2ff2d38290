/*
 * Finds the partition settings views once, in the constructor, and passes them to the abstract
 * parent; no data is pushed to them later. The public constructor has mapBindings walk the
 * inflated tree with the static id-to-slot table and fill a 17-entry array. The private
 * constructor then casts fixed slots to each view type. mDirtyFlags is touched only while
 * synchronized on this: invalidateAll sets bit 0 and schedules a rebind, and executeBindings
 * clears it.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Binds include_partition_setting. The layout has no variables and no expressions, so the binding
 * only holds the views; flag 0 is a full refresh.
 */
public class IncludePartitionSettingBindingImpl extends IncludePartitionSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no tag take slots 1 to 16, after the tagged root.
        sViewsWithIds.put(R.id.rl_central_control, 1);
        sViewsWithIds.put(R.id.tv_central_control, 2);
        sViewsWithIds.put(R.id.rl_contour, 3);
        sViewsWithIds.put(R.id.tv_contour, 4);
        sViewsWithIds.put(R.id.rl_foot_pedal, 5);
        sViewsWithIds.put(R.id.tv_foot_pedal, 6);
        sViewsWithIds.put(R.id.rl_broom_light, 7);
        sViewsWithIds.put(R.id.tv_broom_light, 8);
        sViewsWithIds.put(R.id.rl_door_lights, 9);
        sViewsWithIds.put(R.id.tv_door_lights, 10);
        sViewsWithIds.put(R.id.rl_header_light, 11);
        sViewsWithIds.put(R.id.tv_header_light, 12);
        sViewsWithIds.put(R.id.rl_chassis_lights, 13);
        sViewsWithIds.put(R.id.tv_chassis_lights, 14);
        sViewsWithIds.put(R.id.sb_speed, 15);
        sViewsWithIds.put(R.id.tv_seek_num, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public IncludePartitionSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots, 0 to 16. This must match the highest index in sViewsWithIds plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order, so slot 7
     * (rl_broom_light) comes first for rlBroomLight. A wrong index of a matching type binds the
     * wrong view without error; one of another type throws ClassCastException.
     */
    private IncludePartitionSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.SeekBar) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            );
        // Slot 0 is the tagged root, and this cast requires the layout's root to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag only let mapBindings find it, so it is cleared once the root is resolved.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return
        // it.
        setRootTag(root);
        // Replaces the all-ones starting value with 0x1 and schedules the first bind pass, which
        // sets nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts: 0x1 after invalidateAll, 0 once executeBindings has run.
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
        // No objects are observed, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means an invalidateAll that arrives during a pass
        // leaves its bit set, and so schedules another pass.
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
