/*
 * Plays a music list in a background service, keeps a foreground notification with previous, next,
 * play/pause and close buttons, and reports playback events to one bound listener. Clients bind
 * through PlayBinder; binding sends a permission request, and a later result on the main-thread
 * handler starts the music scan and attaches FFT capture to the players. Commands arrive as
 * start-service actions, notification button broadcasts or direct method calls, and each ends in
 * play(), pause() or resume(). Those paths change the shared playing state and then post a delayed
 * message that rebuilds the notification from it. On hardware listed as needing it, a second,
 * muted, looping player runs the same file alongside the audible one.
 */
package com.calderio.colorful.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calderio.colorful.R;
import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.Music;
import com.calderio.colorful.constants.Permissions;
import com.calderio.colorful.constants.PlayModeEnum;
import com.calderio.colorful.data.MusicControl;
import com.calderio.colorful.receiver.NoisyAudioStreamReceiver;
import com.calderio.colorful.utils.MusicScanUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own audio focus listener, completion listener for both players, FFT capture listener
 * for the audible player and result listener for the music scan.
 */
public class PlayService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener, Visualizer.OnDataCaptureListener,
        MusicScanUtil.ScanResultListener {

    private static final String TAG = "PlayService";

    /**
     * The same id is used for startForeground and notify, so each refresh replaces the one
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 100;
    private static final String NOTIFICATIONCHANNEL_ID = "PlayService";

    /**
     * Period in milliseconds between progress reports from mBackgroundRunnable.
     */
    private static final long TIME_UPDATE = 100L;
    /**
     * The only message "what" used to ask the handler to rebuild and repost the notification.
     */
    private static final int MESSAGE_CHECK_MUSIC_PLAYING_INFO = 0x1f4;

    // 需要静音播放的手机
    private static String[] silentPlayPhones = new String[]{"hi6", "hi3"};
    // 是否同时静音播放
    private static boolean isSilentPlay = false;

    private AudioManager mAudioManager;
    /**
     * Reference taken once when the service is built; the scan appends to this same list object
     * and the index fields below point into it.
     */
    private List<Music> mMusicList = MusicControl.getInstance().getMusicList();

    private IntentFilter mNoisyFilter = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();

    /**
     * Created on the thread that builds the service; it runs the progress and quit-timer
     * runnables, separate from the notification handler below.
     */
    private Handler mHandler = new Handler();

    /**
     * Stays -1 until a position is played or a scan result sets it; next() from -1 yields 0, and
     * prev() yields -2, which play(int) wraps to the last index.
     */
    private int mPlayingPosition = -1; // 正在播放的歌曲下标
    private Music mPlayingMusic; // 正在播放的歌曲
    private OnPlayerEventListener mListener;

    /**
     * Set in play() right after prepareAsync and cleared in onPrepared; while true, play() and
     * playPause() return without doing anything.
     */
    private boolean isPreparing; // 播放器是否正在准备
    /**
     * Set by pause() and cleared by start(); together with isPlaying() it lets playPause() tell
     * the paused state from the not-yet-started one.
     */
    private boolean isPausing; // 是否暂停播放
    private long quitTimerRemain; // 定时停止播放的剩余时间

    /**
     * Read only by next() and prev() to pick the following index.
     */
    private PlayModeEnum mode = PlayModeEnum.LOOP;

    // 正常播放的对象
    private MediaPlayer mPlayer = new MediaPlayer();

    // 静音播放的对象
    private MediaPlayer mSilentPlayer = new MediaPlayer();

    // 静音播放的频谱采集
    private Visualizer silentVisualizer;

    // 正常播放的频谱采集
    private Visualizer visualizer;

    /**
     * One shared buffer for every FFT callback: slot 0 plus eight magnitudes in slots 1 to 8; the
     * listener gets this same array each time, overwritten on the next capture.
     */
    byte[] model = new byte[10 + 1]; // fft数据

    // 系统通知
    private RemoteViews remoteViews;
    /**
     * Written by getNotification() and read right afterwards by startForeground or notify, so
     * getNotification() must run before either call.
     */
    private Notification notification;
    private NotificationManager notificationManager;
    private boolean isForegroundStarted;//是否由startService的形式启动了，决定显示前台显示通知
    private MusicNotificationBroadcastReceiver musicNotificationBroadcastReceiver;

    // 音乐扫描
    private MusicScanUtil musicScanUtil;

    // 用于接收广播信息监听
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Only the permission-result action is handled; when the extra's permission array equals
        // the music-mode set, the intent is handed to PermissionsBroadcastUtils together with the
        // main-thread handler.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "wl.action.PERMISSIONSRESULT":
                    // 符合主要工作模式的权限宣告结果
                    if (Arrays.equals(intent.getStringArrayExtra("wl.extra.permission"), Permissions.MUSIC_MODE))
                        PermissionsBroadcastUtils.sendPermissionsMessageResult(intent, handler);
                    break;
            }
        }
    };

    // 接收异步的 handler
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the visualizer setup and the notification updates happen on
        // the UI thread no matter where the message was sent from.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With arg1 equal to 1 the list scan is requested and the visualizers are
                // attached; any other arg1 leaves everything unchanged.
                case 0x65:
                    if (msg.arg1 == 1) {
                        updateMusicList(); // 请求更新音乐列表

                        // Built at most once, thanks to the null check; the muted player's capture
                        // runs at a quarter of the maximum rate and delivers FFT data only.
                        if (isSilentPlay && silentVisualizer == null && mSilentPlayer != null) {
                            // 绑定静音音乐的频谱显示
                            silentVisualizer = new Visualizer(mSilentPlayer.getAudioSessionId());
                            // Index 1 of getCaptureSizeRange() is the largest capture size the
                            // device supports.
                            silentVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                            silentVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                                @Override
                                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                                }

                                @Override
                                public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

                                }
                            }, Visualizer.getMaxCaptureRate() / 4, false, true);
                        }
                        // Attached to the audible player's audio session; its FFT frames go to
                        // onFftDataCapture at half the maximum capture rate.
                        if (visualizer == null && mPlayer != null) {
                            // 绑定音乐的频谱显示
                            visualizer = new Visualizer(mPlayer.getAudioSessionId());
                            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                            visualizer.setDataCaptureListener(PlayService.this,
                                    Visualizer.getMaxCaptureRate() / 2, false, true);
                        }
                    }
                    break;
                case MESSAGE_CHECK_MUSIC_PLAYING_INFO:
                    // Drops any other refresh still queued, so several state changes within the
                    // 200 ms delay end in one notification rebuild.
                    removeMessages(MESSAGE_CHECK_MUSIC_PLAYING_INFO);

                    // Builds the shared RemoteViews on first use; later refreshes only overwrite
                    // its texts and the play/pause image.
                    initRemoteViews();
                    if (remoteViews != null) {
                        if (mPlayingMusic != null) {
                            remoteViews.setTextViewText(R.id.id_tv_music_name,
                                    mPlayingMusic.getFileName());
                            remoteViews.setTextViewText(R.id.id_tv_music_info,
                                    mPlayingMusic.getArtist());
                        }

                        // 设置播放/暂停按钮
                        remoteViews.setImageViewBitmap(R.id.id_iv_play_pause_music,
                                BitmapFactory.decodeResource(getResources(),
                                        isPlaying() ?
                                                R.drawable.ic_ntf_music_play :
                                                R.drawable.ic_ntf_music_stop));
                    }
                    // 更新通知
                    getNotification(NOTIFICATIONCHANNEL_ID, remoteViews);

                    // When the close button has dropped foreground state, this path calls
                    // startForeground again and so brings the notification back; otherwise the
                    // existing notification is replaced through notify.
                    if (!isForegroundStarted) {
                        startForeground(NOTIFICATION_ID, notification);
                    } else if (notificationManager != null) {
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                    break;
            }
        }
    };

    // 异步准备完成后开始播放
    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        // Called once asynchronous preparation ends; clearing the flag first lets the start() that
        // follows, and later controls, go through.
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            isPreparing = false;
            start();
        }
    };

    // 定时发布播放进度
    private Runnable mBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Reports only while actually playing, but the runnable keeps reposting itself until
            // pause() removes it.
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    // 定时停止播放的倒计时
    private Runnable mQuitRunnable = new Runnable() {

        @Override
        public void run() {
            // Counts down in one-second steps of the remaining milliseconds.
            quitTimerRemain -= 1000;

            if (quitTimerRemain > 0) {
                if (mListener != null) {
                    mListener.onTimer(quitTimerRemain);
                }
                mHandler.postDelayed(this, 1000);
            } else {
                // Only pauses: the players stay, so play and next still work afterwards.
                pause();
            }
        }
    };

    /**
     * Starts or re-delivers to the service with the given action; onStartCommand maps the three
     * media actions to playPause(), next() and prev().
     */
    public static void startCommand(Context context, final String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Each bind sends the music-mode permission request again and hands out a new binder that
     * exposes this service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 完成最主要模式的权限宣告
        PermissionsBroadcastUtils.sendRequestPermissionBroadcast(this, Permissions.MUSIC_MODE);
        return new PlayBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        // 完成最主要模式的权限宣告
        PermissionsBroadcastUtils.sendRequestPermissionBroadcast(this, Permissions.MUSIC_MODE);
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Returning true makes the system call onRebind for later binds, which repeats the
        // permission request.
        return true;
    }

    @Override
    public void onCreate() {
        // Ordering: the silent-device check and the completion listeners are set before any play()
        // call can use the players.
        super.onCreate();

        Log.i(TAG, "onCreate: " + this.getClass().getSimpleName());

        // 判断是否是需要静音播放的设备
        for (String silentPhone : silentPlayPhones) {
            // Prefix match on the lowercased hardware name; the flag is static and only ever set
            // to true here, so once set it stays true for later instances in the same process.
            if (Build.HARDWARE.toLowerCase().startsWith(silentPhone)) {
                isSilentPlay = true;
                break;
            }
        }

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both players report completion to onCompletion, which moves to the next track.
        mPlayer.setOnCompletionListener(this);
        mSilentPlayer.setOnCompletionListener(this);

        // Registered for the whole service lifetime and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter("wl.action.PERMISSIONSRESULT"));
    }

    /**
     * Any start request, with or without a known action, sets up the foreground notification the
     * first time, or again after the close button.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "wl.action.music.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;
                case "wl.action.music.ACTION_MEDIA_NEXT":
                    next();
                    break;
                case "wl.action.music.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
            }
        }

        // 设置通知栏 跟随音乐状态随时改变调节
        // 启动前台服务Service
        if (!isForegroundStarted) {
            // Channel creation applies only on API 26 and later; before that the notification has
            // no channel.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 判断SDK版本是否不低于26，即Oreo版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 设置渠道。注意：一旦渠道创建成功，就不要修改。如想修改，需要重新创建渠道。
                NotificationChannel notificationChannel = new NotificationChannel(
                        //设置渠道ID
                        NOTIFICATIONCHANNEL_ID,
                        //设置渠道名称
                        getString(R.string.app_name),
                        //设置渠道等级
                        NotificationManager.IMPORTANCE_LOW
                );
                // 关闭指示灯
                notificationChannel.enableLights(false);
                // 绕过请勿打扰模式
                notificationChannel.setBypassDnd(true);
                // 桌面launcher消息角标
                notificationChannel.setShowBadge(false);
                // 锁屏显示通知
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // 震动
                notificationChannel.enableVibration(false);
                // No sound on the channel, so track changes that repost the notification stay
                // silent.
                notificationChannel.setSound(null, null);
                if (notificationManager != null) {
                    // 在notificationManager中创建该通知渠道
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // 构建通知
            initRemoteViews();

            // The notification must be built before startForeground, and the flag set after it, so
            // refreshes switch to notify.
            getNotification(NOTIFICATIONCHANNEL_ID, remoteViews);
            startForeground(NOTIFICATION_ID, notification);
            isForegroundStarted = true;

            // 注册通知栏点击广播
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PREVIOUS");
            intentFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_NEXT");
            intentFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PLAY_PAUSE");
            intentFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CLOSE");
            // Registered once: after a close, the next start command only brings the notification
            // back.
            if (musicNotificationBroadcastReceiver == null) {
                musicNotificationBroadcastReceiver = new MusicNotificationBroadcastReceiver();
                registerReceiver(musicNotificationBroadcastReceiver, intentFilter);
            }
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * Teardown order: stop() pauses and releases both players first, then the scan, the
     * visualizers, any queued notification refresh and the receivers are cleared.
     */
    @Override
    public void onDestroy() {
        stop();
        if (musicScanUtil != null) {
            musicScanUtil.stop();
            musicScanUtil = null;
        }

        if (silentVisualizer != null)
            silentVisualizer.release();
        if (visualizer != null)
            visualizer.release();

        // Removes pending refresh messages so none runs against released players after the service
        // is gone.
        handler.removeCallbacksAndMessages(null);

        // 注销通知
        if (musicNotificationBroadcastReceiver != null)
            unregisterReceiver(musicNotificationBroadcastReceiver);

        if (isForegroundStarted)
            stopForeground(true);

        if (receiver != null)
            unregisterReceiver(receiver);

        super.onDestroy();

        Log.i(TAG, "onDestroy: " + this.getClass().getSimpleName());
    }

    /**
     * Builds the notification layout once and binds each button to a broadcast whose action
     * matches the filter registered in onStartCommand.
     */
    private void initRemoteViews() {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.music_notification);

            Intent intentPrevious = new Intent("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PREVIOUS");
            // Each button gets its own broadcast action, and FLAG_UPDATE_CURRENT replaces the
            // extras of any matching pending intent that already exists.
            PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.id_iv_play_prev_music, pendingIntentPrevious);

            Intent intentNext = new Intent("wl.action.music.MUSIC_SERVICE_NOTIFICATION_NEXT");
            PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.id_iv_play_next_music, pendingIntentNext);

            Intent intentClickPlayPause = new Intent("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PLAY_PAUSE");
            PendingIntent pendingIntentClickPlayPause = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intentClickPlayPause, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.id_iv_play_pause_music, pendingIntentClickPlayPause);

            Intent intentClickClose = new Intent("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CLOSE");
            PendingIntent pendingIntentClickClose = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intentClickClose, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.id_iv_close_notification, pendingIntentClickClose);
        }
    }

    /**
     * 监听通知栏按钮点击广播
     */
    private class MusicNotificationBroadcastReceiver extends BroadcastReceiver {

        /**
         * Previous, next and play/pause run the normal controls and then send the mode-switch
         * broadcast; close and unknown actions return before it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PREVIOUS".equals(action)) {
                prev();
            } else if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_NEXT".equals(action)) {
                next();
            } else if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_PLAY_PAUSE".equals(action)) {
                playPause();
            } else if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CLOSE".equals(action)) {
                // Close pauses only if something is playing, drops foreground with its
                // notification and cancels any queued refresh so the notification does not
                // reappear at once.
                if (isPlaying()) {
                    pause();
                }
                stopForeground(true);
                isForegroundStarted = false;
                handler.removeMessages(MESSAGE_CHECK_MUSIC_PLAYING_INFO);
                return;
            } else {
                return;
            }
            sendModeSwitchBroadcast();
        }
    }

    /**
     * Tapping the notification opens MainActivity with the change-mode action and extra; the
     * custom layout is attached only on API 24 and later.
     */
    private void getNotification(String channelId, RemoteViews remoteViews) {
        Intent mainActivityIntent = new Intent(PlayService.this, MainActivity.class);
        mainActivityIntent.setAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE");
        mainActivityIntent.putExtra("wl.extra.music.service.notification.change.mode", 2);

        Notification.Builder builder = new Notification.Builder(this);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away while the service is in
        // the foreground.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setNumber(0)
                .setAutoCancel(false)
                .setOngoing(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(channelId);

        //设置锁屏可见
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setCustomContentView(remoteViews);
        }
        notification = builder.build();
    }

    /**
     * 暂停播放
     */
    private void pause() {
        // The early return keeps the noisy-receiver unregister below paired with the register in
        // start(); a second pause, or stop() while idle, does nothing.
        if (!isPlaying()) return;

        if (silentVisualizer != null) silentVisualizer.setEnabled(false);
        if (visualizer != null) visualizer.setEnabled(false);
        if (isSilentPlay) mSilentPlayer.pause();
        mPlayer.pause();
        isPausing = true;
        mHandler.removeCallbacks(mBackgroundRunnable);
        mAudioManager.abandonAudioFocus(this);
        // The noisy-audio receiver is registered only between start() and pause().
        unregisterReceiver(mNoisyReceiver);
        if (mListener != null) {
            mListener.onPlayerPause();
        }

        // 刷新通知栏
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_MUSIC_PLAYING_INFO, 200);
    }

    /**
     * 继续播放
     */
    private void resume() {
        // Only a paused player resumes; start() restarts progress reports, focus and the noisy
        // receiver before capture is enabled again.
        if (!isPausing()) return;

        start();
        if (silentVisualizer != null) silentVisualizer.setEnabled(true);
        if (visualizer != null) visualizer.setEnabled(true);
        if (mListener != null) {
            mListener.onPlayerResume();
        }

        // 刷新通知栏
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_MUSIC_PLAYING_INFO, 200);
    }

    /**
     * Modify mode
     */
    private void sendModeSwitchBroadcast() {
        // Sends a local broadcast only when the saved mode differs from the one requested here.
        if (CurrentModeBean.getSavedMode(this) != 2) {
            Intent intent = new Intent();
            intent.setAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE");
            intent.putExtra("wl.extra.music.service.notification.change.mode", 2);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * 开始播放
     */
    private void start() {
        // Shared by onPrepared and resume(): it starts only the audible player, posts the progress
        // runnable and takes audio focus.
        mPlayer.start();
        isPausing = false;
        mHandler.post(mBackgroundRunnable);
        // Passes this service as the focus listener, so any later loss reaches onAudioFocusChange
        // and pauses playback.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        registerReceiver(mNoisyReceiver, mNoisyFilter);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // After release both players are null, so isPlaying(), isPausing() and isPreparing() all
        // report false from then on.
        pause();
        stopQuitTimer();
        if (mSilentPlayer != null) {
            mSilentPlayer.reset();
            mSilentPlayer.release();
            mSilentPlayer = null;
        }
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 取消定时停止播放
     */
    private void stopQuitTimer() {
        // Cancels only the pending countdown; quitTimerRemain keeps its last value.
        mHandler.removeCallbacks(mQuitRunnable);
    }

    /**
     * 监听音频焦点改变，失去焦点时暂停播放
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every kind of loss pauses, including the duckable one, and regaining focus does not
        // resume on its own.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pause();
                break;
        }
    }

    /**
     * 从最开始的位置开始播放
     */
    public void play(Music music) {
        // 更新音乐列表为空、有异步线程执行 或虽然异步执行完毕、但是播放器正在准备，则返回音乐加载初始化，不播放
        if (isMusicListLoading() || isPreparing() || mMusicList.isEmpty())
            return;

        // Sets the current music but not mPlayingPosition; play(int) sets that index before it
        // calls this method.
        mPlayingMusic = music;

        try {
            // The muted copy is prepared synchronously and started at once in a loop, so it plays
            // before the audible player has finished preparing.
            if (isSilentPlay) {
                mSilentPlayer.reset();
                mSilentPlayer.setDataSource(music.getPath());
                mSilentPlayer.setLooping(true);
                mSilentPlayer.setVolume(0, 0);
                mSilentPlayer.prepare();
                mSilentPlayer.start();
            }

            mPlayer.reset();
            mPlayer.setDataSource(music.getPath());
            // Preparation finishes later in mPreparedListener, which starts playback; until then
            // isPreparing blocks further play requests.
            mPlayer.prepareAsync();
            isPreparing = true;
            mPlayer.setOnPreparedListener(mPreparedListener);
            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (IOException e) {
            // On an IOException the listener is not told of a change, but the notification refresh
            // below still runs with the new mPlayingMusic.
            e.printStackTrace();
        }
        // Runs on success and on failure, so the notification always shows the music chosen here.
        handler.sendEmptyMessageDelayed(MESSAGE_CHECK_MUSIC_PLAYING_INFO, 200);
    }

    /**
     * 从音乐列表中的位置播放
     */
    public void play(int position) {
        // 更新音乐列表为空、有异步线程执行 或虽然异步执行完毕、但是播放器正（异步）正在准备，则返回音乐加载初始化，不播放
        if (isMusicListLoading() || isPreparing() || mMusicList.isEmpty())
            return;
        // Out-of-range positions wrap around: with five items, -1 becomes 4 and 5 becomes 0.
        if (position < 0) {
            position = mMusicList.size() - 1;
        } else if (position >= mMusicList.size()) {
            position = 0;
        }
        // The index is stored before play(Music) runs, so it is kept even if that call fails to
        // load the file.
        mPlayingPosition = position;
        play(mMusicList.get(mPlayingPosition));

        if (silentVisualizer != null) silentVisualizer.setEnabled(true);
        if (visualizer != null) visualizer.setEnabled(true);
    }

    /**
     * 播放或暂停
     */
    public void playPause() {
        // 更新音乐列表为空、有异步线程执行 或虽然异步执行完毕、但是播放器正（异步）正在准备，则返回音乐加载初始化，不播放或暂停 没有音乐可放或暂停
        if (isMusicListLoading() || isPreparing() || mMusicList.isEmpty())
            return;

        // Three states: playing pauses, paused resumes, and not yet started plays the stored
        // index, which wraps from -1 to the last item.
        if (isPlaying()) {// 播放 【暂停】
            pause();
        } else if (isPausing()) {// 暂停 【播放】
            resume();
        } else {// 未开始播放
            play(getPlayingPosition());
        }
    }

    /**
     * 播放下一首
     */
    public void next() {
        // 音乐加载没结束的情况下或音乐列表为空，不更新顺序
        if (isMusicListLoading() || mMusicList.isEmpty()) return;
        // Unlike play(), this does not check isPreparing; play(int) still returns early while a
        // track is preparing.
        int position = mPlayingPosition + 1;
        // LOOP keeps index + 1, which play(int) wraps; SHUFFLE picks a random index and falls
        // through, so SINGLE and SHUFFLE both replay mPlayingPosition.
        switch (mode) {
            case LOOP:
                break;
            case SHUFFLE:
                // The random index is written to mPlayingPosition before play(int) runs its own
                // checks.
                mPlayingPosition = new Random().nextInt(mMusicList.size());
                // 继续执行，播放随机选中的位置
            case SINGLE:
                position = mPlayingPosition;
                break;
        }
        play(position);
    }

    /**
     * 播放上一首
     */
    public void prev() {
        // 音乐加载没结束的情况下或音乐列表为空，不更新顺序
        if (isMusicListLoading() || mMusicList.isEmpty()) return;
        // Same mode rules as next() with index - 1; from 0 in LOOP mode the -1 wraps to the last
        // item.
        int position = mPlayingPosition - 1;

        switch (mode) {
            case LOOP:
                break;
            case SHUFFLE:
                mPlayingPosition = new Random().nextInt(mMusicList.size());
                // 继续执行，播放随机选中的位置
            case SINGLE:
                position = mPlayingPosition;
                break;
        }
        play(position);
    }

    /**
     * 跳到指定时间继续播放
     */
    public void seekTo(int msec) {
        // Seeks only while playing or paused, never while preparing or before the first start; the
        // muted copy is moved to the same position.
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (isSilentPlay) mSilentPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    // 音乐播放完毕（循环播放就走不到这了）
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both players report here; moving on follows the current mode through next().
        next();
    }

    /**
     * Callbacks to the single registered listener; every call site checks for null first.
     */
    public interface OnPlayerEventListener {

        void onChange(Music music);

        void onPlayerPause();

        void onPlayerResume();

        /**
         * Progress is the audible player's position in milliseconds, sent every TIME_UPDATE while
         * playing and once after each seek.
         */
        void onPublish(int progress);

        void onTimer(long remain);

        void onStartLoadingMusic();

        void onListMusic(List<Music> musicList);

        /**
         * Receives the shared model buffer, which the next capture overwrites.
         */
        void onMusicFftCapture(byte[] fft);
    }

    /**
     * Lets bound clients call the service's public methods directly in the same process.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /*=====================================访问方法=====================================*/

    /**
     * 设置监听
     */
    public void setOnPlayEventListener(OnPlayerEventListener mListener) {
        // Replaces any earlier listener; passing null stops all callbacks.
        this.mListener = mListener;
    }

    public PlayModeEnum getMode() {
        return mode;
    }

    /**
     * 设置模式
     */
    public void setMode(PlayModeEnum mode) {
        // Takes effect on the next call to next() or prev(); the track now playing is not
        // affected.
        this.mode = mode;
    }

    /**
     * 获取播放列表
     */
    public List<Music> getMusicList() {
        return mMusicList;
    }

    /**
     * 获取正在播放音乐
     */
    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    /**
     * 获取正在播放歌曲的下标
     */
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    /**
     * 是否正在加载音乐
     */
    public boolean isMusicListLoading() {
        // True only while a scan object exists and reports running; play, next, prev and playPause
        // all return during that time.
        return musicScanUtil != null ? musicScanUtil.isRunning() : false;
    }

    /**
     * 是否正在暂停歌曲
     */
    public boolean isPausing() {
        // Reports false once stop() has released the player, whatever the flag holds.
        return mPlayer != null ? isPausing : false;
    }

    /**
     * 是否正在播放歌曲
     */
    public boolean isPlaying() {
        // Delegates to the audible player; the muted copy is not consulted.
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * 判断音乐是否是正在准备中，此时不允许播放、暂停、上一首、下一首
     */
    public boolean isPreparing() {
        // Like isPausing(), this reads false once the player has been released.
        return mPlayer != null ? isPreparing : false;
    }

    /**
     * 开始定时停止播放
     */
    public void startQuitTimer(long milliSecond) {
        // Any running countdown is cancelled first, so a new call restarts the timer and does not
        // add to it.
        stopQuitTimer();
        if (milliSecond > 0) {
            // One extra second is added because mQuitRunnable runs at once and subtracts 1000
            // before reporting. For 60000 ms it starts at 61000, reports 60000 first, and calls
            // pause() after 60 more one-second ticks.
            quitTimerRemain = milliSecond + 1000;
            mHandler.post(mQuitRunnable);
        } else {
            // Zero or a negative time only cancels the timer and reports 0 to the listener at
            // once.
            quitTimerRemain = 0;
            if (mListener != null) {
                mListener.onTimer(quitTimerRemain);
            }
        }
    }

    /**
     * 根据ID更新正在播放歌曲在列表中的下标
     */
    public void updatePlayingPosition() {
        // Looks up the id at the current index, or at index 0 when the index is -1, and stores the
        // first position holding that id; the list must not be empty.
        int position = 0;
        long id = mMusicList.get(mPlayingPosition >= 0 ? mPlayingPosition : 0).getId();
        for (int i = 0; i < mMusicList.size(); i++) {
            if (mMusicList.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        mPlayingPosition = position;
    }

    /**
     * 请求更新音乐列表
     */
    public void updateMusicList() {
        // 0 长度并且 没有读取文件线程
        if (mMusicList.size() == 0 && musicScanUtil == null) {
            // 创建、开始读取音乐
            musicScanUtil = new MusicScanUtil(this, this);
            // Runs only when the list is empty and no scanner exists; musicScanUtil is cleared
            // only in onDestroy, so one service instance scans at most once, even if nothing was
            // found.
            musicScanUtil.start();
            if (mListener != null) {
                mListener.onStartLoadingMusic();
            }
        }
    }

    // 音乐加载结束后，添加数据
    @Override
    public void onScanResult(List<Music> musicList) {
        // An empty result leaves the list and position alone but is still passed to the listener.
        if (!musicList.isEmpty()) {
            mMusicList.addAll(musicList);
            // 更新正在播放歌曲的下标
            updatePlayingPosition();
            // The scan starts only when the list is empty, so indices in musicList match
            // mMusicList; a music that is already set is kept.
            mPlayingMusic = mPlayingMusic == null ? musicList.get(mPlayingPosition) : mPlayingMusic;
            // 刷新通知栏
            handler.sendEmptyMessageDelayed(MESSAGE_CHECK_MUSIC_PLAYING_INFO, 200);
        }
        if (mListener != null) {
            mListener.onListMusic(musicList);
        }
    }

    /**
     * Waveform capture is requested off for both visualizers, so this callback has nothing to do.
     */
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

    }

    // 取 fft 数据：bytes[1] 的绝对值，以及 (2,3) 到 (16,17) 各对的幅值
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        // In the Visualizer FFT layout, index 1 holds the real part at the Nyquist frequency and
        // each later pair is one bin's real and imaginary part.
        model[0] = (byte) Math.abs(bytes[1]);
        // Eight pairs, (2,3) through (16,17), fill model[1] to model[8]; a pair of 3 and 4, for
        // example, gives a magnitude of 5.
        for (int j = 1, i = 2; i < 18; i += 2) {
            model[j++] = (byte) Math.hypot(bytes[i], bytes[i + 1]);
        }
        if (mListener != null) {
            mListener.onMusicFftCapture(model);
        }
    }
}
