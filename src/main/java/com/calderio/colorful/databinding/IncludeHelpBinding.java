package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calderio.colorful.R;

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

  @NonNull
  public static IncludeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeHelpBinding>inflateInternal(inflater, R.layout.include_help, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeHelpBinding>inflateInternal(inflater, R.layout.include_help, null, false, component);
  }

  public static IncludeHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated include_help layout for this cast and lookup to
    // succeed.
    return (IncludeHelpBinding)bind(component, view, R.layout.include_help);
  }
}
