package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.include_device_list, the Device list page: the device rows and the
 * lock and unlock buttons. It holds the llDeviceLock, llDeviceUnlock and rvDeviceList views; a
 * subclass does the actual binding.
 */
public abstract class IncludeDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDeviceLock;

  @NonNull
  public final LinearLayout llDeviceUnlock;

  @NonNull
  public final RecyclerView rvDeviceList;

  protected IncludeDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llDeviceLock, LinearLayout llDeviceUnlock, RecyclerView rvDeviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llDeviceLock = llDeviceLock;
    this.llDeviceUnlock = llDeviceUnlock;
    this.rvDeviceList = rvDeviceList;
  }

  @NonNull
  public static IncludeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeDeviceListBinding>inflateInternal(inflater, R.layout.include_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeDeviceListBinding>inflateInternal(inflater, R.layout.include_device_list, null, false, component);
  }

  public static IncludeDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated include_device_list layout for this cast and lookup to
    // succeed.
    return (IncludeDeviceListBinding)bind(component, view, R.layout.include_device_list);
  }
}
