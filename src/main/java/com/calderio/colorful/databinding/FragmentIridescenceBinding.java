/*
 * Holds typed handles to the fragment_iridescence views for IridescenceFragment; a subclass finds
 * them and passes them to the constructor, which stores each one once in a final field.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.view.ColorPicker;

/**
 * Abstract binding for R.layout.fragment_iridescence. It holds the views IridescenceFragment
 * reaches: homeColorPicker, rvMode, rvSens, sbBrightness, sbSens, sbSpeed, tvBrightness, tvSens.
 */
public abstract class FragmentIridescenceBinding extends ViewDataBinding {
  @NonNull
  public final ColorPicker homeColorPicker;

  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final RecyclerView rvSens;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbSens;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvSens;

  /**
   * Arguments follow field name order; the two RecyclerViews, the three SeekBars and the two
   * TextViews share types, so swapped arguments still compile but wire up the wrong view.
   */
  protected FragmentIridescenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPicker homeColorPicker, RecyclerView rvMode, RecyclerView rvSens, SeekBar sbBrightness,
      SeekBar sbSens, SeekBar sbSpeed, TextView tvBrightness, TextView tvSens) {
    // The superclass gets the local field count, the number of observed fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeColorPicker = homeColorPicker;
    this.rvMode = rvMode;
    this.rvSens = rvSens;
    this.sbBrightness = sbBrightness;
    this.sbSens = sbSens;
    this.sbSpeed = sbSpeed;
    this.tvBrightness = tvBrightness;
    this.tvSens = tvSens;
  }
}
