/*
 * Keeps the mode layout's views as public final fields, set once by FragmentModeBindingImpl
 * through the protected constructor.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for R.layout.fragment_mode. It holds the views ModeFragment reaches: iv1, iv2,
 * rvMode.
 */
public abstract class FragmentModeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final RecyclerView rvMode;

  /**
   * The Impl passes slots 1, 2 and 3 in this same order, with a local field count of 0 since
   * nothing is observed.
   */
  protected FragmentModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv1, ImageView iv2, RecyclerView rvMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.rvMode = rvMode;
  }
}
