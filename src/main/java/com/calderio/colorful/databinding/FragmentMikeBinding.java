/*
 * Keeps the mike layout's views as public final fields; FragmentMikeBindingImpl finds them by id
 * and passes them once through the protected constructor.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.colorful.view.WaveView;

/**
 * Abstract binding for R.layout.fragment_mike. It holds the views MikeFragment reaches: rvMode,
 * sbVolume, tvSensitivity, waveView.
 */
public abstract class FragmentMikeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView tvSensitivity;

  @NonNull
  public final WaveView waveView;

  /**
   * Views arrive in name order, not slot order: the Impl passes slot 2 as rvMode and slot 1 as
   * waveView, so both sides must change together.
   */
  protected FragmentMikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMode, SeekBar sbVolume, TextView tvSensitivity, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMode = rvMode;
    this.sbVolume = sbVolume;
    this.tvSensitivity = tvSensitivity;
    this.waveView = waveView;
  }
}
