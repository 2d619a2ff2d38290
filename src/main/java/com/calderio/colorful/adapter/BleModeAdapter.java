package com.calderio.colorful.adapter;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.BleModeBean;
import com.calderio.colorful.databinding.ItemBleModeBinding;

/**
 * @describe 模式列表
 * <p>
 */

public class BleModeAdapter extends BaseBindingAdapter<ItemBleModeBinding, BleModeBean> {

    @Override
    protected void convert(VBViewHolder<ItemBleModeBinding> holder, BleModeBean bean) {
        // The layout reads the icon and text from the bound bean.
        holder.getVb().setBleMode(bean);
    }

    /**
     * resId goes straight to setImageResource, so it must be a drawable resource id.
     */
    @BindingAdapter({"setSrc"})
    public static void setSrc(ImageView iv, int resId) {
        iv.setImageResource(resId);
    }

}
