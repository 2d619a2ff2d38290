package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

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
}
