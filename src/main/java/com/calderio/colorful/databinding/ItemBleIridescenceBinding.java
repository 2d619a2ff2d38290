/*
 * Declares view handles and one bindable IridescenceBean for the iridescence list item, plus
 * static factories that inflate the layout. The three-argument inflate passes DataBindingUtil's
 * default component to the deprecated four-argument one. That one has
 * ViewDataBinding.inflateInternal inflate R.layout.item_ble_iridescence and return its binding. A
 * subclass implements setM.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.IridescenceBean;

/**
 * Abstract binding for R.layout.item_ble_iridescence. It holds the ivAdd, ivImg, ivSelect, rlImg,
 * rlItem and tvName views and the m variable.
 */
public abstract class ItemBleIridescenceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlImg;

  @NonNull
  public final LinearLayout rlItem;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected IridescenceBean mM;

  protected ItemBleIridescenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd, ImageView ivImg, ImageView ivSelect, RelativeLayout rlImg,
      LinearLayout rlItem, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivImg = ivImg;
    this.ivSelect = ivSelect;
    this.rlImg = rlImg;
    this.rlItem = rlItem;
    this.tvName = tvName;
  }

  public abstract void setM(@Nullable IridescenceBean m);

  @NonNull
  public static ItemBleIridescenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component last set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBleIridescenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root, as LayoutInflater does.
    return ViewDataBinding.<ItemBleIridescenceBinding>inflateInternal(inflater, R.layout.item_ble_iridescence, root, attachToRoot, component);
  }
}
