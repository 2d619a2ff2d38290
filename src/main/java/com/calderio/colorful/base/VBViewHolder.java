package com.calderio.colorful.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @describe 持有行布局 binding 的 ViewHolder
 * <p>
 */

public class VBViewHolder<VB extends ViewDataBinding> extends BaseViewHolder {

    /**
     * Null only for a holder of a plain view (the adapter's empty view).
     */
    private final VB mVb;

    public VBViewHolder(VB vb, @NonNull View view) {
        super(view);
        mVb = vb;
    }

    public VB getVb() {
        return mVb;
    }
}
