package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.view.NavigationBar;

/**
 * Abstract binding for R.layout.activity_main, the main screen: the top image, the container that
 * takes the status bar offset, the included toolbar and the tab bar. Fragments go into
 * R.id.fl_container, which the binding does not hold. It holds the includeToolbar, ivTop, nav and
 * rlContainer fields; a subclass does the actual binding.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding includeToolbar;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final NavigationBar nav;

  @NonNull
  public final RelativeLayout rlContainer;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding includeToolbar, ImageView ivTop, NavigationBar nav,
      RelativeLayout rlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    this.ivTop = ivTop;
    this.nav = nav;
    this.rlContainer = rlContainer;
  }
}
