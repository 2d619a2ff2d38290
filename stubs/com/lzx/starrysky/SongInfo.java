// Stand-in for StarrySky (com.lzx.starrysky): one song of the play list.
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song: its id, the url it plays from (a content:// or file:// uri, or
 * file:///android_asset/... for an asset), name, artist and duration in milliseconds.
 */
public class SongInfo implements Parcelable {

    /**
     * StarrySky's SongInfo carries more fields than this stub does, such as a cover image. Only
     * the id, url, name, artist and duration are kept and parcelled here.
     */
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String artist = "";
    private long duration;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        artist = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(artist);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
