package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
