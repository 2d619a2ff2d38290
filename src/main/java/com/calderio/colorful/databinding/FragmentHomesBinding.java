package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.R;
import com.calderio.colorful.view.ColorPicker;

/**
 * Abstract binding for R.layout.fragment_homes. It holds the views HomesFragment reaches:
 * homeColorPicker, includeToolbar (the binding of the included include_common_car_layout),
 * rvColorBlock, sbVolume and tvBrightness.
 */
public abstract class FragmentHomesBinding extends ViewDataBinding {
  @NonNull
  public final ColorPicker homeColorPicker;

  @NonNull
  public final IncludeCommonCarLayoutBinding includeToolbar;

  @NonNull
  public final RecyclerView rvColorBlock;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView tvBrightness;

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

  @NonNull
  public static FragmentHomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomesBinding>inflateInternal(inflater, R.layout.fragment_homes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomesBinding>inflateInternal(inflater, R.layout.fragment_homes, null, false, component);
  }

  public static FragmentHomesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomesBinding)bind(component, view, R.layout.fragment_homes);
  }
}
