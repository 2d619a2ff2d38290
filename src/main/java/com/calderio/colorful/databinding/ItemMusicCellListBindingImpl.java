package com.calderio.colorful.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one SongInfo to the song name, artist and duration of a music row. SongInfo is not
 * observable, so only setSongInfo (flag 0) and a full refresh (flag 1) rebind the row.
 */
public class ItemMusicCellListBindingImpl extends ItemMusicCellListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root rlItem and the three text views all carry tags, so no id-only slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemMusicCellListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root rlItem at 0, name at 1, artist at 2, duration at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMusicCellListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rlItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted. Other ids return false.
        if (13 == variableId) {
            setSongInfo((com.lzx.starrysky.SongInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSongInfo(@Nullable com.lzx.starrysky.SongInfo SongInfo) {
        // Not observable: nothing is registered, the row is marked dirty instead.
        this.mSongInfo = SongInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String songInfoSongName = null;
        java.lang.String songInfoArtist = null;
        long songInfoDuration = 0;
        com.lzx.starrysky.SongInfo songInfo = mSongInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null song the defaults (null texts, duration 0) are still pushed to the
                // views.
                if (songInfo != null) {
                    // read songInfo.songName
                    songInfoSongName = songInfo.getSongName();
                    // read songInfo.artist
                    songInfoArtist = songInfo.getArtist();
                    // read songInfo.duration
                    songInfoDuration = songInfo.getDuration();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, songInfoSongName);
            com.calderio.colorful.adapter.MusicAdapter.text(this.mboundView2, songInfoArtist);
            com.calderio.colorful.adapter.MusicAdapter.textTime(this.mboundView3, songInfoDuration);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): songInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
