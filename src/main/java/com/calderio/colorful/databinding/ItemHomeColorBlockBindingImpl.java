/*
 * Colors one block button from a BlockBean. The button's own background comes from the bean's
 * color, and the surrounding container's background comes from its check flag. setBlock observes
 * the bean in slot 0 and marks bit 0x1; bean callbacks set 0x2 for fieldId 3 (check) or 0x4 for
 * fieldId 4 (color). executeBindings copies and clears the bits under the lock. It then calls one
 * of two BlockListAdapter.background overloads for each part whose mask matches: an int version
 * for ibtn and a boolean version for rlBtn.
 */
package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHomeColorBlockBindingImpl extends ItemHomeColorBlockBinding {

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

    public ItemHomeColorBlockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots: 0 is the root RelativeLayout, 1 is rlBtn and 2 is ibtn, all
        // found by tag since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeColorBlockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.kproduce.roundcorners.RoundButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.ibtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlBtn.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes both backgrounds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, inside both masks 0xb and 0xd, so both backgrounds are rewritten.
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
        // Id 2 is the only variable this layout accepts; any other id returns false.
        if (2 == variableId) {
            setBlock((com.calderio.colorful.bean.BlockBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBlock(@Nullable com.calderio.colorful.bean.BlockBean Block) {
        updateRegistration(0, Block);
        this.mBlock = Block;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlock((com.calderio.colorful.bean.BlockBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlock(com.calderio.colorful.bean.BlockBean Block, int fieldId) {
        // fieldId 0 means the whole bean changed and sets 0x1, which both masks contain, so both
        // backgrounds refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 4) {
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
        boolean blockCheck = false;
        int blockColor = 0;
        com.calderio.colorful.bean.BlockBean block = mBlock;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb is bits 0, 1 and 3: bean replaced, check changed, or full refresh.
            if (((dirtyFlags & 0xbL) != 0)) {
                    // With a null block the defaults false and 0 are still passed to the adapters
                    // below.
                    if (block != null) {
                        // read block.check
                        blockCheck = block.isCheck();
                    }
            }
            // Mask 0xd is bits 0, 2 and 3: bean replaced, color changed, or full refresh.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (block != null) {
                        // read block.color
                        blockColor = block.getColor();
                    }
            }
        }
        // Example: a color change alone gives 0x4; 0x4 & 0xd is non-zero and the button recolors,
        // while 0x4 & 0xb is zero and the container is left alone.
        if ((dirtyFlags & 0xdL) != 0) {

            com.calderio.colorful.adapter.BlockListAdapter.background(this.ibtn, blockColor);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The boolean overload is chosen here because blockCheck is a boolean, while the call
            // above passes an int color.
            com.calderio.colorful.adapter.BlockListAdapter.background(this.rlBtn, blockCheck);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): block
        flag 1 (0x2L): block.check
        flag 2 (0x4L): block.color
        flag 3 (0x8L): null
    flag mapping end*/
}
