package com.calderio.colorful.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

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
}
