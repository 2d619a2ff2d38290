/*
 * Binds each TestModeBean into a test-mode row and registers child clicks on its refresh control
 * and its red, green and blue controls.
 */
package com.calderio.colorful.adapter;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.databinding.ItemTestModeBinding;

/**
 * @describe RecyclerView的适配器
 * <p>
 */

public class TestModeAdapter extends BaseBindingAdapter<ItemTestModeBinding, TestModeBean> {

    @Override
    protected void convert(VBViewHolder<ItemTestModeBinding> holder, TestModeBean bean) {
        holder.getVb().setTestMode(bean);
        // All four ids go through one call, so the click handler must tell them apart by view id.
        holder.addOnClickListener(R.id.iv_refresh,
                R.id.iv_red, R.id.iv_green, R.id.iv_blue);
    }
}
