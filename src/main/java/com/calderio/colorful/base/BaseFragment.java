/*
 * Base for data-bound fragments. onCreateView inflates layoutId(), onViewCreated calls initView
 * then initListener, and onActivityCreated later calls initData. A Gloading wrapper can show
 * loading, success, failure and empty states, but isLoading returns false here, so mHolder stays
 * null and the show methods do nothing. The class also starts activities for a result through the
 * host activity and shows or hides the soft keyboard.
 */
package com.calderio.colorful.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.android.loading.Gloading;

/**
 * @describe Fragment基类
 * <p>
 */

public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * Cast from the context in onAttach; a host that is not a FragmentActivity throws
     * ClassCastException.
     */
    protected FragmentActivity mActivity;
    protected T mBinding;
    private Gloading.Holder mHolder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        mBinding = DataBindingUtil.inflate(inflater, layoutId(), null, false);
        //显示加载中布局
        if (mHolder == null && isLoading()) {
            mHolder = Gloading.getDefault().wrap(mBinding.getRoot())
                    .withRetry(this::onLoadRetry);
            return mHolder.getWrapper();
        }
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initListener, so listeners can rely on views already being set up.
        initView();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initData can use mBinding and initialised views.
        initData();
    }

    /**
     * 返回一个布局
     *
     * @return 布局
     */
    protected abstract int layoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 是否需要显示加载中布局
     *
     * @return false
     */
    private boolean isLoading() {
        return false;
    }

    /**
     * 重新请求
     */
    protected void onLoadRetry() {
    }

    public void showLoading() {
        if (mHolder != null) {
            mHolder.showLoading();
        }
    }

    public void showLoadSuccess() {
        if (mHolder != null) {
            mHolder.showLoadSuccess();
        }
    }

    public void showLoadFailed() {
        if (mHolder != null) {
            mHolder.showLoadFailed();
        }
    }

    public void showEmpty() {
        if (mHolder != null) {
            mHolder.showEmpty();
        }
    }

    protected void start(Context context, Class<?> clazz) {
        start(context, clazz, null);
    }

    protected void start(Context context, Class<?> clazz, Bundle bundle) {
        start(context, clazz, bundle, false);
    }

    protected void start(Context context, Class<?> clazz, Bundle bundle, boolean isFinish) {
        // Defaults are no extras, keep the caller open, and request code 99.
        start(context, clazz, bundle, isFinish, 99);
    }

    protected void start(Context context, Class<?> clazz, Bundle bundle, boolean isFinish, int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The launch goes through the Activity, so the result arrives in the activity's
        // onActivityResult, not this fragment's; a null context launches nothing.
        if (context != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        if (isFinish && context != null) {
            ((Activity) context).finish();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideIME(EditText focusedView) {
        //隐藏键盘
        if (null != focusedView) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            InputMethodManager imm = (InputMethodManager)
                    mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // With no view given, the activity's focused view supplies the window token; nothing
            // happens if no view has focus.
            View focused = mActivity.getCurrentFocus();
            if (null != focused) {
                InputMethodManager imm = (InputMethodManager)
                        mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示键盘
     */
    public void showIME(EditText focusedView) {
        if (null == focusedView) {
            return;
        }
        // The view takes focus before showSoftInput, which targets the view that will receive
        // input.
        focusedView.requestFocus();
        focusedView.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager)
                mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusedView, 0);
    }
}
