package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
