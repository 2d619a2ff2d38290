package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.include_test_mode, the Test mode page: the list of lamp lines. It
 * holds the rvTestMode view; a subclass does the actual binding.
 */
public abstract class IncludeTestModeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTestMode;

  protected IncludeTestModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTestMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTestMode = rvTestMode;
  }

  @NonNull
  public static IncludeTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeTestModeBinding>inflateInternal(inflater, R.layout.include_test_mode, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeTestModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeTestModeBinding>inflateInternal(inflater, R.layout.include_test_mode, null, false, component);
  }

  public static IncludeTestModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeTestModeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated include_test_mode layout for this cast and lookup to
    // succeed.
    return (IncludeTestModeBinding)bind(component, view, R.layout.include_test_mode);
  }
}
