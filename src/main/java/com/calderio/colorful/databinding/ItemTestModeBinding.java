/*
 * Declares the typed binding for the test-mode row. It holds the TestModeBean that a concrete
 * subclass reads on rebind, and has no view fields. Both inflate methods end in inflateInternal
 * for R.layout.item_test_mode; the shorter one passes the default component from DataBindingUtil.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.calderio.colorful.bean.TestModeBean;

/**
 * Abstract binding for R.layout.item_test_mode. It holds the testMode variable; TestModeAdapter
 * reaches the row's buttons by id.
 */
public abstract class ItemTestModeBinding extends ViewDataBinding {
  @Bindable
  protected TestModeBean mTestMode;

  protected ItemTestModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the concrete binding, which also watches the bean for change notices and
   * schedules a rebind.
   */
  public abstract void setTestMode(@Nullable TestModeBean testMode);

  @NonNull
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTestModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTestModeBinding>inflateInternal(inflater, R.layout.item_test_mode, root, attachToRoot, component);
  }
}
