/*
 * Declares the typed binding for the item_home_color_block layout, which holds a RoundButton, its
 * surrounding RelativeLayout and the bound BlockBean. The inflate overloads with no component
 * fetch DataBindingUtil's default component and delegate to the deprecated overloads. Those pass
 * R.layout.item_home_color_block to ViewDataBinding. Subclasses implement setBlock and store the
 * bean in mBlock, which getBlock returns.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.BlockBean;
import com.kproduce.roundcorners.RoundButton;

public abstract class ItemHomeColorBlockBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton ibtn;

  @NonNull
  public final RelativeLayout rlBtn;

  /**
   * Null until setBlock runs in a subclass; getBlock returns this field unchanged.
   */
  @Bindable
  protected BlockBean mBlock;

  /**
   * ibtn and rlBtn come in already resolved from the inflated view tree and are stored as public
   * final fields.
   */
  protected ItemHomeColorBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton ibtn, RelativeLayout rlBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibtn = ibtn;
    this.rlBtn = rlBtn;
  }

  public abstract void setBlock(@Nullable BlockBean block);

  @Nullable
  public BlockBean getBlock() {
    return mBlock;
  }

  @NonNull
  public static ItemHomeColorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeColorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root as well as returned.
    return ViewDataBinding.<ItemHomeColorBlockBinding>inflateInternal(inflater, R.layout.item_home_color_block, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeColorBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeColorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return ViewDataBinding.<ItemHomeColorBlockBinding>inflateInternal(inflater, R.layout.item_home_color_block, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from item_home_color_block, using the default
   * component.
   */
  public static ItemHomeColorBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeColorBlockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHomeColorBlockBinding)bind(component, view, R.layout.item_home_color_block);
  }
}
