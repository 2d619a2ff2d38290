package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.item_mode_head_view. The layout has no views with ids and no
 * variables.
 */
public abstract class ItemModeHeadViewBinding extends ViewDataBinding {
  protected ItemModeHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemModeHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModeHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemModeHeadViewBinding>inflateInternal(inflater, R.layout.item_mode_head_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemModeHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemModeHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemModeHeadViewBinding>inflateInternal(inflater, R.layout.item_mode_head_view, null, false, component);
  }

  public static ItemModeHeadViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemModeHeadViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemModeHeadViewBinding)bind(component, view, R.layout.item_mode_head_view);
  }
}
