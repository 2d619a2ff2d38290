/*
 * Wraps a subclass screen in a shared toolbar layout. The parent binding always uses
 * activity_common_base, and doBusiness inflates subToolbarLayoutId() into its flContainer, keeping
 * that child binding in mSubDataBinding. The toolbar title comes from title(), and the left arrow
 * calls leftClick.
 */
package com.calderio.colorful.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.databinding.ActivityCommonBaseBinding;
import com.jaeger.library.StatusBarUtil;

/**
 * @describe 带有标题栏的的基类，所有有标题的Activity均是他的子类
 * <p>
 */

public abstract class BaseToolbarActivity<T extends ViewDataBinding> extends BaseActivity<ActivityCommonBaseBinding> {

    /**
     * Null until doBusiness has inflated the sub layout.
     */
    protected T mSubDataBinding;

    @Override
    protected int layoutId() {
        return R.layout.activity_common_base;
    }

    @Override
    protected void initListener() {
        //绑定事件
        mBinding.includeToolbar.ivLeft.setOnClickListener(view -> leftClick());
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        //设置颜色
        StatusBarUtil.setTransparentForImageView(this, mBinding.llContainer);
        StatusBarUtil.setLightMode(this);
        // Sizes ivTop after layout to the toolbar height plus the status-bar height.
        dynamicImageViewHeight(mBinding.includeToolbar.rlToolbar, mBinding.ivTop);
        //绑定数据
        mBinding.includeToolbar.tvTitle.setText(title());
        mBinding.includeToolbar.ivLeft.setVisibility(View.VISIBLE);
        mBinding.includeToolbar.ivLeft.setImageResource(R.drawable.ic_appbar_left_arrow);
        //解析子布局
        mSubDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                subToolbarLayoutId(), null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The sub layout fills the container in both directions.
        mBinding.flContainer.addView(mSubDataBinding.getRoot(), layoutParams);
    }

    /**
     * Returns a string resource id, which is passed to setText(int).
     */
    protected abstract int title();

    protected abstract int subToolbarLayoutId();

}
