// Stand-in for StarrySky (com.lzx.starrysky): the player behind StarrySky.with(), over MediaPlayer.
package com.lzx.starrysky.control;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keeps the play list, the current song, its state and position, and plays through one
 * MediaPlayer (so the audio session stays the same across songs). All calls and callbacks are on
 * the main thread.
 */
public class PlayerControl {

    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String CHANNEL_ID = "StarrySky";
    private static final int NOTIFICATION_ID = 0x5157;

    private final Context mContext;
    private final String mNotificationReceiver;
    /**
     * StarrySky plays through ExoPlayer by default. This stub plays through one Android
     * MediaPlayer, so its prepare, completion and error events follow MediaPlayer's rules.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private final List<SongInfo> mPlayList = new ArrayList<>();
    private final MutableLiveData<PlaybackStage> mPlaybackState = new MutableLiveData<>();
    private SongInfo mCurrSong;
    private String mStage = PlaybackStage.IDEA;
    private boolean mPrepared;
    private boolean mPlayWhenReady;
    private RepeatMode mRepeatMode = new RepeatMode(RepeatMode.REPEAT_MODE_NONE, true);
    private OnPlayProgressListener mProgressListener;
    private boolean mNotificationOpen;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            if (mProgressListener != null) {
                mProgressListener.onPlayProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * StarrySky runs its player inside its own music service with a media session. This stub
     * builds the player directly in this constructor, with no service or session.
     */
    public PlayerControl(Context context, String notificationReceiver) {
        mContext = context.getApplicationContext();
        mNotificationReceiver = notificationReceiver;
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenReady) start();
            else setStage(PlaybackStage.IDEA);
        });
        mPlayer.setOnCompletionListener(mp -> skip(1, true));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            setStage(PlaybackStage.ERROR);
            return true;
        });
    }

    /**
     * Replaces the play list (copied); the current song stays.
     */
    public void updatePlayList(List<SongInfo> songInfos) {
        mPlayList.clear();
        mPlayList.addAll(songInfos);
    }

    /**
     * Makes the song current and prepares it without playing.
     */
    public void prepareByInfo(SongInfo songInfo) {
        load(songInfo, false);
    }

    /**
     * Plays the song: goes on with it if it is the prepared current song, else switches to it.
     */
    public void playMusicByInfo(SongInfo songInfo) {
        if (mPrepared && mCurrSong != null && mCurrSong.getSongId().equals(songInfo.getSongId())) {
            if (!isPlaying()) start();
        } else {
            load(songInfo, true);
        }
    }

    public void pauseMusic() {
        mPlayWhenReady = false;
        if (isPlaying()) {
            mPlayer.pause();
            setStage(PlaybackStage.PAUSE);
        }
    }

    /**
     * Plays the current song from where it stands.
     */
    public void restoreMusic() {
        if (mPrepared) {
            if (!isPlaying()) start();
        } else if (PlaybackStage.SWITCH.equals(mStage)) {
            mPlayWhenReady = true;
        } else if (mCurrSong != null) {
            load(mCurrSong, true);
        }
    }

    /**
     * Plays the current song from its start.
     */
    public void replayCurrMusic() {
        if (mPrepared) {
            mPlayer.seekTo(0);
            if (!isPlaying()) start();
        } else if (mCurrSong != null) {
            load(mCurrSong, true);
        }
    }

    public void skipToNext() {
        skip(1, false);
    }

    public void skipToPrevious() {
        skip(-1, false);
    }

    /**
     * Moves to pos (ms); with isPlayWhenPaused a paused song plays on from there.
     */
    public void seekTo(long pos, boolean isPlayWhenPaused) {
        if (!mPrepared) return;
        mPlayer.seekTo((int) pos);
        if (isPlayWhenPaused && !isPlaying()) start();
    }

    public RepeatMode getRepeatMode() {
        return mRepeatMode;
    }

    /**
     * @param repeatMode one of the RepeatMode codes
     */
    public void setRepeatMode(int repeatMode, boolean isLoop) {
        mRepeatMode = new RepeatMode(repeatMode, isLoop);
    }

    public boolean isPlaying() {
        return PlaybackStage.PLAYING.equals(mStage);
    }

    public boolean isCurrMusicIsPlaying(String songId) {
        return isPlaying() && isCurrMusic(songId);
    }

    public boolean isCurrMusicIsPaused(String songId) {
        return PlaybackStage.PAUSE.equals(mStage) && isCurrMusic(songId);
    }

    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Every state change, with the song it concerns.
     */
    public LiveData<PlaybackStage> playbackState() {
        return mPlaybackState;
    }

    /**
     * Posts the notification of the current song now and after every state change.
     */
    public void openNotification() {
        mNotificationOpen = true;
        updateNotification();
    }

    private boolean isCurrMusic(String songId) {
        return mCurrSong != null && mCurrSong.getSongId().equals(songId);
    }

    private int indexOfCurr() {
        for (int i = 0; i < mPlayList.size(); i++) {
            if (isCurrMusic(mPlayList.get(i).getSongId())) return i;
        }
        return -1;
    }

    /**
     * Next song by the repeat mode; completed means the current song has ended by itself.
     */
    private void skip(int step, boolean completed) {
        int size = mPlayList.size();
        if (size == 0) return;
        int mode = mRepeatMode.getRepeatMode();
        int index;
        if (mode == RepeatMode.REPEAT_MODE_SHUFFLE) {
            index = mRandom.nextInt(size);
        } else if (completed && mode == RepeatMode.REPEAT_MODE_ONE) {
            index = mRepeatMode.isLoop() ? indexOfCurr() : -1;
        } else {
            index = indexOfCurr() + step;
            if (mRepeatMode.isLoop()) index = (index + size) % size;
        }
        if (index < 0 || index >= size) {
            // Past an end without loop: a finished song leaves the player idle.
            if (completed) setStage(PlaybackStage.IDEA);
            return;
        }
        load(mPlayList.get(index), true);
    }

    private void load(SongInfo songInfo, boolean playWhenReady) {
        mCurrSong = songInfo;
        mPrepared = false;
        mPlayWhenReady = playWhenReady;
        mHandler.removeCallbacks(mProgressTask);
        mPlayer.reset();
        setStage(PlaybackStage.SWITCH);
        try {
            String url = songInfo.getSongUrl();
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor afd = mContext.getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mPlayer.setDataSource(mContext, Uri.parse(url));
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            setStage(PlaybackStage.ERROR);
        }
    }

    private void start() {
        mPlayer.start();
        setStage(PlaybackStage.PLAYING);
        mHandler.removeCallbacks(mProgressTask);
        mProgressTask.run();
    }

    private void setStage(String stage) {
        mStage = stage;
        mPlaybackState.setValue(new PlaybackStage(stage, mCurrSong));
        updateNotification();
    }

    /**
     * The notification of the current song; a tap broadcasts to the receiver named at init.
     */
    private void updateNotification() {
        if (!mNotificationOpen || mCurrSong == null) return;
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Music",
                    NotificationManager.IMPORTANCE_LOW));
        }
        Bundle bundle = new Bundle();
        bundle.putString("notifyKey", "content");
        Intent intent = new Intent().setClassName(mContext, mNotificationReceiver)
                .putExtra("songInfo", mCurrSong)
                .putExtra("bundleInfo", bundle);
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // StarrySky's notification carries playback controls such as play/pause and next. This
        // stub posts a plain notification whose only action is the tap broadcast.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(isPlaying() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(mCurrSong.getSongName())
                .setContentText(mCurrSong.getArtist())
                .setOngoing(isPlaying())
                .setContentIntent(contentIntent)
                .build());
    }
}
