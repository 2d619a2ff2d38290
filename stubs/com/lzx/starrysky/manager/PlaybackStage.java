// Stand-in for StarrySky (com.lzx.starrysky): a player state and the song it concerns.
package com.lzx.starrysky.manager;

import com.lzx.starrysky.SongInfo;

public class PlaybackStage {
    /**
     * Idle: a song is ready (or the list ended) and nothing plays.
     */
    public static final String IDEA = "IDEA";
    /**
     * The current song changed; it is being prepared.
     */
    public static final String SWITCH = "SWITCH";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";
    /**
     * The song could not be prepared or played.
     */
    public static final String ERROR = "ERROR";

    private final String mStage;
    private final SongInfo mSongInfo;

    public PlaybackStage(String stage, SongInfo songInfo) {
        mStage = stage;
        mSongInfo = songInfo;
    }

    public String getStage() {
        return mStage;
    }

    public SongInfo getSongInfo() {
        return mSongInfo;
    }
}
