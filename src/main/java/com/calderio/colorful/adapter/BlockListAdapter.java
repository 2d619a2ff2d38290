/*
 * Binds BlockBean items into colour-block cells and wires click and long-click on each cell's ibtn
 * button. It supplies two overloads of the background binding attribute, chosen by view type: one
 * paints a RoundButton with a colour or an add icon, the other swaps a RelativeLayout between
 * selected and normal drawables.
 */
package com.calderio.colorful.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.databinding.ItemHomeColorBlockBinding;
import com.kproduce.roundcorners.RoundButton;

/**
 * @describe RecyclerView的适配器
 * <p>
 */

public class BlockListAdapter extends BaseBindingAdapter<ItemHomeColorBlockBinding, BlockBean> {

    @Override
    protected void convert(VBViewHolder<ItemHomeColorBlockBinding> holder, BlockBean bean) {
        holder.getVb().setBlock(bean);
        holder.addOnClickListener(R.id.ibtn)
                .addOnLongClickListener(R.id.ibtn);
        holder.addOnClickListener(View.NO_ID)
                .addOnLongClickListener(View.NO_ID);
    }

    @BindingAdapter({"background"})
    public static void background(RoundButton rbtn, int color) {
        // A value of 255 shows the add icon instead of a colour; as an ARGB int, 255 is
        // 0x000000FF, so that exact colour can never be painted.
        if (color == 255) {
            rbtn.setBackgroundResource(R.drawable.ic_home_block_add);
        } else rbtn.setBackgroundColor(color);
    }

    /**
     * On a RelativeLayout, the same attribute takes a boolean selection flag instead of a colour.
     */
    @BindingAdapter({"background"})
    public static void background(RelativeLayout layout, boolean isSelected) {
        layout.setBackgroundResource(
                isSelected ? R.drawable.ic_home_block_color_selected : R.drawable.ic_home_block_color_normal
        );
    }

}
