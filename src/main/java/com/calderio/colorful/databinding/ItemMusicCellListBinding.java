/*
 * Declares the typed binding for the music-row layout. It exposes the root RelativeLayout and
 * holds the SongInfo that a concrete subclass reads when it rebinds. Both inflate methods end in
 * inflateInternal for R.layout.item_music_cell_list; the three-argument form passes the default
 * component from DataBindingUtil. The subclass supplies setSongInfo.
 */
package com.calderio.colorful.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calderio.colorful.R;
import com.lzx.starrysky.SongInfo;

/**
 * Abstract binding for R.layout.item_music_cell_list. It holds the rlItem view and the songInfo
 * variable.
 */
public abstract class ItemMusicCellListBinding extends ViewDataBinding {
  /**
   * The layout's root, handed in by the subclass constructor from binding slot 0; the concrete
   * binding clears its tag after mapping.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @Bindable
  protected SongInfo mSongInfo;

  protected ItemMusicCellListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlItem = rlItem;
  }

  public abstract void setSongInfo(@Nullable SongInfo songInfo);

  @NonNull
  public static ItemMusicCellListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicCellListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMusicCellListBinding>inflateInternal(inflater, R.layout.item_music_cell_list, root, attachToRoot, component);
  }
}
