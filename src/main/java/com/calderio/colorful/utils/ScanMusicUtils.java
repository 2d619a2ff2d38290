package com.calderio.colorful.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lzx.starrysky.SongInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 扫描音乐：assets 目录里的和手机媒体库里的
 * <p>
 */

public class ScanMusicUtils {

    /**
     * The songs in the assets folder, in file-name order. Each plays from
     * "file:///android_asset/folder/name"; its id is "assets/folder/name", its name the file name
     * without extension unless the file has a title tag.
     */
    public static List<SongInfo> getAssetsFiles(Context context, String folder) {
        List<SongInfo> list = new ArrayList<>();
        String[] names;
        try {
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            return list;
        }
        if (names == null) return list;
        for (String name : names) {
            String path = folder + "/" + name;
            SongInfo info = new SongInfo();
            info.setSongId("assets/" + path);
            info.setSongUrl("file:///android_asset/" + path);
            int dot = name.lastIndexOf('.');
            info.setSongName(dot > 0 ? name.substring(0, dot) : name);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try (AssetFileDescriptor afd = context.getAssets().openFd(path)) {
                retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                if (!TextUtils.isEmpty(title)) info.setSongName(title);
                String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                if (artist != null) info.setArtist(artist);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) info.setDuration(Long.parseLong(duration));
            } catch (IOException | RuntimeException e) {
                // A file without readable tags keeps its file name and no duration.
            } finally {
                release(retriever);
            }
            list.add(info);
        }
        return list;
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            // Nothing is left to free.
        }
    }

    /**
     * The music in the device's media store, by title. Each plays from its content uri; its id is
     * the media store id.
     */
    public static List<SongInfo> getMusicData(Context context) {
        List<SongInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            SongInfo info = new SongInfo();
            info.setSongId(String.valueOf(id));
            info.setSongUrl(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString());
            info.setSongName(cursor.getString(1));
            info.setArtist(cursor.getString(2));
            info.setDuration(cursor.getLong(3));
            list.add(info);
        }
        cursor.close();
        return list;
    }
}
