package com.calderio.colorful.adapter;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.BleModeBean;
import com.calderio.colorful.databinding.ItemIrModeBinding;

/**
 * @describe 灵敏省电模式列表
 * <p>
 */

public class BleIridescenceSensAdapter extends BaseBindingAdapter<ItemIrModeBinding, BleModeBean> {

    @Override
    protected void convert(VBViewHolder<ItemIrModeBinding> holder, BleModeBean bean) {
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
