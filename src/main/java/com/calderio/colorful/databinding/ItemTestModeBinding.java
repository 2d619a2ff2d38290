package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.TestModeBean;

/**
 * Abstract binding for R.layout.item_test_mode. It holds the ivBlue, ivGreen, ivRed and ivRefresh
 * views and the testMode variable.
 */
public abstract class ItemTestModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBlue;

  @NonNull
  public final ImageView ivGreen;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivRefresh;

  @Bindable
  protected TestModeBean mTestMode;

  protected ItemTestModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBlue, ImageView ivGreen, ImageView ivRed, ImageView ivRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBlue = ivBlue;
    this.ivGreen = ivGreen;
    this.ivRed = ivRed;
    this.ivRefresh = ivRefresh;
  }

  public abstract void setTestMode(@Nullable TestModeBean testMode);

  @Nullable
  public TestModeBean getTestMode() {
    return mTestMode;
  }

  @NonNull
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTestModeBinding>inflateInternal(inflater, R.layout.item_test_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTestModeBinding>inflateInternal(inflater, R.layout.item_test_mode, null, false, component);
  }

  public static ItemTestModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTestModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTestModeBinding)bind(component, view, R.layout.item_test_mode);
  }
}
