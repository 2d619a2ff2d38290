/*
 * Declares the image and label handles and one bindable BleModeBean for the mode list item, with
 * static factories that inflate R.layout.item_ir_mode. The three-argument inflate passes
 * DataBindingUtil's default component to the four-argument one, which calls
 * ViewDataBinding.inflateInternal. A subclass implements setBleMode.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.BleModeBean;

/**
 * Abstract binding for R.layout.item_ir_mode. It holds the ivImg and tvName views and the bleMode
 * variable.
 */
public abstract class ItemIrModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected BleModeBean mBleMode;

  protected ItemIrModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvName = tvName;
  }

  public abstract void setBleMode(@Nullable BleModeBean bleMode);

  @NonNull
  public static ItemIrModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null default component is accepted, since the component parameter is @Nullable.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemIrModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIrModeBinding>inflateInternal(inflater, R.layout.item_ir_mode, root, attachToRoot, component);
  }
}
