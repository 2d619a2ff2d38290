package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;

/**
 * Abstract binding for R.layout.include_common_car_layout, the car picture: the five light overlays
 * iv1 to iv5 and the three zone toggles imControl, imCarDoor and imTailBox. It holds the imCarDoor,
 * imControl, imTailBox, iv1, iv2, iv3, iv4 and iv5 views; a subclass does the actual binding.
 */
public abstract class IncludeCommonCarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imCarDoor;

  @NonNull
  public final ImageView imControl;

  @NonNull
  public final ImageView imTailBox;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  protected IncludeCommonCarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imCarDoor, ImageView imControl, ImageView imTailBox, ImageView iv1, ImageView iv2,
      ImageView iv3, ImageView iv4, ImageView iv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imCarDoor = imCarDoor;
    this.imControl = imControl;
    this.imTailBox = imTailBox;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
  }

  @NonNull
  public static IncludeCommonCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommonCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeCommonCarLayoutBinding>inflateInternal(inflater, R.layout.include_common_car_layout, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeCommonCarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCommonCarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeCommonCarLayoutBinding>inflateInternal(inflater, R.layout.include_common_car_layout, null, false, component);
  }

  public static IncludeCommonCarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCommonCarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated include_common_car_layout layout for this cast and lookup to
    // succeed.
    return (IncludeCommonCarLayoutBinding)bind(component, view, R.layout.include_common_car_layout);
  }
}
