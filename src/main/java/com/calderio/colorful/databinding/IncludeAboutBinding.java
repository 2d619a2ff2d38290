package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.include_about, the About page: the logo image and the version line.
 * It holds the ivImg and tvVersion views; a subclass does the actual binding.
 */
public abstract class IncludeAboutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvVersion;

  protected IncludeAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImg, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImg = ivImg;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static IncludeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeAboutBinding>inflateInternal(inflater, R.layout.include_about, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeAboutBinding>inflateInternal(inflater, R.layout.include_about, null, false, component);
  }

  public static IncludeAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated include_about layout for this cast and lookup to
    // succeed.
    return (IncludeAboutBinding)bind(component, view, R.layout.include_about);
  }
}
