/*
 * Gives HomesFragment typed handles to fragment_homes: FragmentHomesBindingImpl finds each view by
 * its id, and the include by its tag, through mapBindings, then passes them to the constructor
 * here once.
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
 * Abstract binding for R.layout.fragment_homes. It holds the views HomesFragment reaches:
 * homeColorPicker, includeToolbar (the binding of the included include_common_car_layout),
 * rvColorBlock, sbVolume and tvBrightness.
 */
public abstract class FragmentHomesBinding extends ViewDataBinding {
  @NonNull
  public final ColorPicker homeColorPicker;

  /**
   * A binding, not a view: the impl registers it with setContainedBinding and forwards
   * invalidateAll, hasPendingBindings and the lifecycle owner to it.
   */
  @NonNull
  public final IncludeCommonCarLayoutBinding includeToolbar;

  @NonNull
  public final RecyclerView rvColorBlock;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView tvBrightness;

  /**
   * Argument order differs from slot order: the impl passes slot 2 first, then the include from
   * slot 1.
   */
  protected FragmentHomesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPicker homeColorPicker, IncludeCommonCarLayoutBinding includeToolbar,
      RecyclerView rvColorBlock, SeekBar sbVolume, TextView tvBrightness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeColorPicker = homeColorPicker;
    this.includeToolbar = includeToolbar;
    this.rvColorBlock = rvColorBlock;
    this.sbVolume = sbVolume;
    this.tvBrightness = tvBrightness;
  }
}
