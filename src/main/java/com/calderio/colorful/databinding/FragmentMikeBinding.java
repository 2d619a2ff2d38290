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

  protected FragmentMikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMode, SeekBar sbVolume, TextView tvSensitivity, WaveView waveView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMode = rvMode;
    this.sbVolume = sbVolume;
    this.tvSensitivity = tvSensitivity;
    this.waveView = waveView;
  }

  @NonNull
  public static FragmentMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMikeBinding>inflateInternal(inflater, R.layout.fragment_mike, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMikeBinding>inflateInternal(inflater, R.layout.fragment_mike, null, false, component);
  }

  public static FragmentMikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMikeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMikeBinding)bind(component, view, R.layout.fragment_mike);
  }
}
