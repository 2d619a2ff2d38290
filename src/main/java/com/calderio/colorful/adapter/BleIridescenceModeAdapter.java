/*
 * Binds each IridescenceBean into an item layout, registers a long-click on the item, and supplies
 * data-binding attributes for that layout: one toggles an image's visibility, one shows an add
 * icon, and one picks a background.
 */
package com.calderio.colorful.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.IridescenceBean;
import com.calderio.colorful.databinding.ItemBleIridescenceBinding;

/**
 * @describe RecyclerView的适配器
 * <p>
 */

public class BleIridescenceModeAdapter extends BaseBindingAdapter<ItemBleIridescenceBinding, IridescenceBean> {

    @Override
    protected void convert(VBViewHolder<ItemBleIridescenceBinding> holder, IridescenceBean bean) {
        holder.getVb().setM(bean);

        // Only a long-click is registered here, so rl_item gets no plain click listener from this
        // adapter.
        holder.addOnLongClickListener(R.id.rl_item);
    }

    @BindingAdapter(value = {"reveal"}, requireAll = false)
    public static void reveal(ImageView iv, boolean reveal) {
        // INVISIBLE keeps the image's space in the layout, so hiding it does not shift
        // neighbouring views.
        if (reveal) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    @BindingAdapter(value = {"iv_add"}, requireAll = false)
    public static void ivAdd(ImageView iv, int resId) {
        // Only -1 shows the add icon; any other resId hides it and frees its space.
        if (resId == -1) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    @BindingAdapter({"bg"})
    public static void bg(ImageView iv, int bgId) {
        // -1 selects the built-in custom corner drawable; any other bgId goes straight to
        // setBackgroundResource, so it must be a valid drawable id or 0.
        if (bgId == -1) {
            iv.setBackgroundResource(R.drawable.sp_iridescence_custom_corner_bg);
        } else
            iv.setBackgroundResource(bgId);
    }

}
