/*
 * Keeps the music layout's ten views as public final fields; FragmentMusicBindingImpl finds them
 * by id and passes them once through the protected constructor, so a caller reads them directly.
 */
package com.calderio.colorful.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for R.layout.fragment_music. It holds the views MusicsFragment reaches: ivMode,
 * ivReplay, rvMusic, sbVolume, tvCurTime, tvMusicName, tvNext, tvPlay, tvPre, tvTotalTime.
 */
public abstract class FragmentMusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final SeekBar sbVolume;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Parameters follow name order while slots follow layout order, so the Impl maps across: ivMode
   * comes from slot 6, ivReplay from 10, rvMusic from 1, tvTotalTime from 5; adding or reordering
   * a parameter means redoing those casts.
   */
  protected FragmentMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMode, ImageView ivReplay, RecyclerView rvMusic, SeekBar sbVolume,
      TextView tvCurTime, TextView tvMusicName, TextView tvNext, TextView tvPlay, TextView tvPre,
      TextView tvTotalTime) {
    // The Impl passes 0 here, as the layout has no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMode = ivMode;
    this.ivReplay = ivReplay;
    this.rvMusic = rvMusic;
    this.sbVolume = sbVolume;
    this.tvCurTime = tvCurTime;
    this.tvMusicName = tvMusicName;
    this.tvNext = tvNext;
    this.tvPlay = tvPlay;
    this.tvPre = tvPre;
    this.tvTotalTime = tvTotalTime;
  }
}
