/*
 * Binds each TestModeBean as a device row and registers child clicks on its grouping and
 * light-ball areas.
 */
package com.calderio.colorful.adapter;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.databinding.ItemDeviceListBinding;

/**
 * @describe RecyclerView的适配器
 * <p>
 */

public class DeviceListAdapter extends BaseBindingAdapter<ItemDeviceListBinding, TestModeBean> {

    @Override
    protected void convert(VBViewHolder<ItemDeviceListBinding> holder, TestModeBean bean) {
        holder.getVb().setDevice(bean);
        // Both ids are registered in one call, so the click handler must tell them apart by view
        // id.
        holder.addOnClickListener(R.id.rl_grouping, R.id.rl_light_ball);
    }

}
