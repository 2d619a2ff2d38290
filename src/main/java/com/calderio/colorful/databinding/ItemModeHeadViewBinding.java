package com.calderio.colorful.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.item_mode_head_view. The layout has no views with ids and no
 * variables.
 */
public abstract class ItemModeHeadViewBinding extends ViewDataBinding {
  protected ItemModeHeadViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
