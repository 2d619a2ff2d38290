/*
 * Declares the typed binding for the item_device_list layout. It holds the head image, the
 * grouping and light-ball containers, a SwitchButton, the name text and the bound TestModeBean.
 * The static inflate overloads give R.layout.item_device_list to ViewDataBinding, and the versions
 * without a component use DataBindingUtil's default one. bind attaches a binding to a view that
 * was already inflated from that layout. Subclasses implement setDevice and keep the bean in
 * mDevice, which getDevice returns.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.view.SwitchButton;
import com.kproduce.roundcorners.CircleImageView;

public abstract class ItemDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civHead;

  @NonNull
  public final RelativeLayout rlGrouping;

  @NonNull
  public final RelativeLayout rlLightBall;

  @NonNull
  public final SwitchButton sbTurn;

  @NonNull
  public final TextView tvName;

  /**
   * Stays null until the subclass setter runs; getDevice gives back the same reference.
   */
  @Bindable
  protected TestModeBean mDevice;

  /**
   * Views arrive already resolved by the subclass, which finds them in the inflated tree; this
   * constructor only stores them in the public final fields.
   */
  protected ItemDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civHead, RelativeLayout rlGrouping, RelativeLayout rlLightBall,
      SwitchButton sbTurn, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civHead = civHead;
    this.rlGrouping = rlGrouping;
    this.rlLightBall = rlLightBall;
    this.sbTurn = sbTurn;
    this.tvName = tvName;
  }

  public abstract void setDevice(@Nullable TestModeBean device);

  @Nullable
  public TestModeBean getDevice() {
    return mDevice;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root serves only for layout parameters and the row is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller adds the returned root view itself.
    return ViewDataBinding.<ItemDeviceListBinding>inflateInternal(inflater, R.layout.item_device_list, null, false, component);
  }

  public static ItemDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under layout id item_device_list and casts it to
    // this type.
    return (ItemDeviceListBinding)bind(component, view, R.layout.item_device_list);
  }
}
