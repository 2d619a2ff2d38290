/*
 * Shows one IridescenceBean in a list row: the add and background images, a selection marker and
 * the name text. setM, or setVariable with id 10, registers the bean as observed slot 0, sets
 * dirty bit 0x1 and asks for a rebind. Later change callbacks from the bean arrive in
 * onFieldChange, which sets one bit per changed property. executeBindings takes and clears
 * mDirtyFlags under the object lock, reads only the properties whose bits are set, and pushes them
 * to the views through static adapter methods.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

public class ItemBleIridescenceBindingImpl extends ItemBleIridescenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id rl_img into slot 5 of the array that mapBindings fills.
        sViewsWithIds.put(R.id.rl_img, 5);
    }

    public ItemBleIridescenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 6-element array; the private
        // constructor reads indices 0 to 5 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBleIridescenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, which the bean takes at index 0;
        // index 0 of the array is the row's root LinearLayout, passed on as rlItem.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        this.ivAdd.setTag(null);
        this.ivImg.setTag(null);
        this.ivSelect.setTag(null);
        this.rlItem.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3 in the mapping below; it falls inside masks 0xb, 0xd and 0x9, so a
                // full invalidation refreshes all three view groups.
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
        // Any other id returns false, so the caller can tell that this layout has no such
        // variable.
        if (10 == variableId) {
            setM((com.calderio.colorful.bean.IridescenceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setM(@Nullable com.calderio.colorful.bean.IridescenceBean M) {
        // Moves the observed slot 0 to the new bean, so callbacks come from the new bean and no
        // longer from the old one.
        updateRegistration(0, M);
        this.mM = M;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeM((com.calderio.colorful.bean.IridescenceBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeM(com.calderio.colorful.bean.IridescenceBean M, int fieldId) {
        // fieldId 0 means the whole bean changed and sets bit 0x1, which every mask contains; 11
        // sets 0x2 (resId) and 12 sets 0x4 (select); name has no bit of its own.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 12) {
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
            // Copying and clearing under the lock means a change made while binding runs sets
            // fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mMName = null;
        int mMResId = 0;
        boolean mMSelect = false;
        com.calderio.colorful.bean.IridescenceBean m = mM;

        if ((dirtyFlags & 0xfL) != 0) {


            if (((dirtyFlags & 0xbL) != 0)) {
                    // With a null bean the defaults 0, false and null are still written to the
                    // views below.
                    if (m != null) {
                        // read m.resId
                        mMResId = m.getResId();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (m != null) {
                        // read m.select
                        mMSelect = m.isSelect();
                    }
            }
            if (((dirtyFlags & 0x9L) != 0)) {
                    if (m != null) {
                        // read m.name
                        mMName = m.getName();
                    }
            }
        }
        // Example: only resId changed, so dirtyFlags is 0x2; 0x2 & 0xb is non-zero and both images
        // update, while 0x2 & 0xd and 0x2 & 0x9 are zero and the marker and name stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {

            com.calderio.colorful.adapter.BleIridescenceModeAdapter.ivAdd(this.ivAdd, mMResId);
            com.calderio.colorful.adapter.BleIridescenceModeAdapter.bg(this.ivImg, mMResId);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.calderio.colorful.adapter.BleIridescenceModeAdapter.reveal(this.ivSelect, mMSelect);
            // The name's selected state follows the same select value as the marker.
            this.tvName.setSelected(mMSelect);
        }
        // Mask 0x9 holds bits 0 and 3 only, so the name is rewritten only when the bean is
        // replaced or everything is invalidated, never for a resId or select change alone.
        if ((dirtyFlags & 0x9L) != 0) {

            com.calderio.colorful.adapter.MusicAdapter.text(this.tvName, mMName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): m
        flag 1 (0x2L): m.resId
        flag 2 (0x4L): m.select
        flag 3 (0x8L): null
    flag mapping end*/
}
