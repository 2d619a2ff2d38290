package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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
}
