package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.activity_common_base, the shell of every screen with a toolbar: the
 * top image, the container that takes the status bar offset, the included toolbar and the frame for
 * the screen's own content. It holds the flContainer, includeToolbar, ivTop and llContainer fields;
 * a subclass does the actual binding.
 */
public abstract class ActivityCommonBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llContainer;

  protected ActivityCommonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, IncludeToolbarBinding includeToolbar, ImageView ivTop,
      LinearLayout llContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.includeToolbar = includeToolbar;
    this.ivTop = ivTop;
    this.llContainer = llContainer;
  }

  @NonNull
  public static ActivityCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonBaseBinding>inflateInternal(inflater, R.layout.activity_common_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonBaseBinding>inflateInternal(inflater, R.layout.activity_common_base, null, false, component);
  }

  public static ActivityCommonBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_common_base layout for this cast and lookup to
    // succeed.
    return (ActivityCommonBaseBinding)bind(component, view, R.layout.activity_common_base);
  }
}
