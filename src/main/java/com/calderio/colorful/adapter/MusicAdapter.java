/*
 * Binds SongInfo items into a song list and highlights the row of the song the StarrySky player
 * currently holds. Its binding adapters filter the artist text and format the track duration.
 */
package com.calderio.colorful.adapter;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.calderio.colorful.base.BaseBindingAdapter;
import com.calderio.colorful.base.VBViewHolder;
import com.calderio.colorful.databinding.ItemMusicCellListBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.utils.CommExtKt;

/**
 * @describe 音乐列表
 * <p>
 */

public class MusicAdapter extends BaseBindingAdapter<ItemMusicCellListBinding, SongInfo> {

    @Override
    protected void convert(VBViewHolder<ItemMusicCellListBinding> holder, SongInfo bean) {
        ItemMusicCellListBinding vb = holder.getVb();
        vb.setSongInfo(bean);
        // Both states are checked, so a paused current song stays highlighted. The highlight only
        // changes when the row is rebound, e.g. after notifyDataSetChanged.
        boolean isPlaying = StarrySky.with().isCurrMusicIsPlaying(bean.getSongId());
        boolean isPaused = StarrySky.with().isCurrMusicIsPaused(bean.getSongId());
        vb.rlItem.setSelected(isPlaying || isPaused);
    }

    /**
     * Artist text goes through CommonUtils.filterSongArtist instead of being shown raw.
     */
    @BindingAdapter({"songArtist"})
    public static void text(TextView tv, String text) {
        tv.setText(CommonUtils.filterSongArtist(text));
    }

    @BindingAdapter({"time"})
    public static void textTime(TextView tv, long duration) {
        tv.setText(CommExtKt.formatTime(duration));
    }

}
