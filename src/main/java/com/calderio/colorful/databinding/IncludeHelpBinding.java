package com.calderio.colorful.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Abstract binding for R.layout.include_help, the Help page: the pager of guide images. It holds
 * the customVp view; a subclass does the actual binding.
 */
public abstract class IncludeHelpBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager customVp;

  protected IncludeHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager customVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customVp = customVp;
  }
}
