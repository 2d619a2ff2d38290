/*
 * Gives DiyFragment typed handles to the views of fragment_diy without lookups:
 * FragmentDiyBindingImpl finds each view by its id through mapBindings and passes it to the
 * constructor here, which stores it once in a final field.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.view.ColorPicker;

/**
 * Abstract binding for R.layout.fragment_diy. It holds the views DiyFragment reaches:
 * diyColorPicker, imCarDoor, imTrunk, imWithin, krgColorful, mask, rbBreathe, rbGradient, rbJump,
 * rbStrobe, rvColorBlock, sbBrightness, sbSpeed.
 */
public abstract class FragmentDiyBinding extends ViewDataBinding {
  @NonNull
  public final ColorPicker diyColorPicker;

  @NonNull
  public final TextView imCarDoor;

  @NonNull
  public final TextView imTrunk;

  @NonNull
  public final TextView imWithin;

  @NonNull
  public final RadioGroup krgColorful;

  /**
   * Typed as a plain View, so the layout may use any view class here; the impl casts slot 13 to
   * View.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final RadioButton rbBreathe;

  @NonNull
  public final RadioButton rbGradient;

  @NonNull
  public final RadioButton rbJump;

  @NonNull
  public final RadioButton rbStrobe;

  @NonNull
  public final RecyclerView rvColorBlock;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbSpeed;

  /**
   * Parameters come in field name order, not slot order: the impl passes slot 4 first as
   * diyColorPicker and slot 1 fourth as imWithin, so a new view needs a matching argument in both
   * classes.
   */
  protected FragmentDiyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPicker diyColorPicker, TextView imCarDoor, TextView imTrunk, TextView imWithin,
      RadioGroup krgColorful, View mask, RadioButton rbBreathe, RadioButton rbGradient,
      RadioButton rbJump, RadioButton rbStrobe, RecyclerView rvColorBlock, SeekBar sbBrightness,
      SeekBar sbSpeed) {
    // The impl passes 0 here, since this layout observes no variable and no included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.diyColorPicker = diyColorPicker;
    this.imCarDoor = imCarDoor;
    this.imTrunk = imTrunk;
    this.imWithin = imWithin;
    this.krgColorful = krgColorful;
    this.mask = mask;
    this.rbBreathe = rbBreathe;
    this.rbGradient = rbGradient;
    this.rbJump = rbJump;
    this.rbStrobe = rbStrobe;
    this.rvColorBlock = rvColorBlock;
    this.sbBrightness = sbBrightness;
    this.sbSpeed = sbSpeed;
  }
}
