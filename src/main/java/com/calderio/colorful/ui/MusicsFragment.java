/*
 * Lists songs from bundled assets and device storage, plays them through StarrySky, and passes the
 * playing audio's FFT data to SpectrumDataProcessUtil. initView sets up the list, wires the
 * controls and requests permissions; songs load only when every permission is granted.
 * Playback-state updates refresh the title, times, play button and list. About a second after each
 * PLAYING state, a Visualizer is created, or rebuilt for a new audio session. Hiding the fragment
 * pauses playback, showing it sets the three zone flags, and onDestroy disposes the load
 * subscription and releases the Visualizer.
 */
package com.calderio.colorful.ui;

import android.Manifest;
import android.media.audiofx.Visualizer;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.MusicAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentMusicBinding;
import com.calderio.colorful.utils.RxUtils;
import com.calderio.colorful.utils.ScanMusicUtils;
import com.calderio.colorful.utils.SpectrumDataProcessUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.utils.CommExtKt;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.ixreno.operate.lib.cost.BluetoothConstant;

public class MusicsFragment extends BaseFragment<FragmentMusicBinding> {

    /**
     * Holds the song-loading subscription so that onDestroy can dispose it.
     */
    private Disposable disposable;
    private MusicAdapter mAdapter;

    public static MusicsFragment getInstance() {
        return new MusicsFragment();
    }

    @Override
    protected void initData() {
        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
        // Maps the player's repeat mode to the icon level: none 0, shuffle 1, one 2. The ivMode
        // click handler cycles through the same levels.
        switch (StarrySky.with().getRepeatMode().getRepeatMode()) {
            case RepeatMode.REPEAT_MODE_NONE:
                mBinding.ivMode.setImageLevel(0);
                break;
            case RepeatMode.REPEAT_MODE_SHUFFLE:
                mBinding.ivMode.setImageLevel(1);
                break;
            case RepeatMode.REPEAT_MODE_ONE:
                mBinding.ivMode.setImageLevel(2);
                break;
        }
    }

    @Override
    protected void initView() {
        initRv();
        initListener();
        checkPermissions();
    }

    /**
     * Created on the first PLAYING state, and replaced when the audio session id changes.
     */
    private Visualizer mVisualizer;
    /**
     * The last session id given to the Visualizer; 0 until the first one is created.
     */
    private int mAudioSessionId;

    /**
     * A Visualizer is bound to one audio session. mAudioSessionId 0 means none has been created
     * yet. When the session id is unchanged, the existing one is kept, so repeated PLAYING states
     * do not create duplicates; when it changes, the old one is released.
     */
    private void initVisualizer() {
        if (mAudioSessionId == 0) {
            mAudioSessionId = StarrySky.with().getAudioSessionId();
            init();
        } else if (mAudioSessionId != StarrySky.with().getAudioSessionId()) { // 音频会话变了就重新创建 Visualizer
            mAudioSessionId = StarrySky.with().getAudioSessionId();
            mVisualizer.release();
            mVisualizer = null;
            init();
        }
    }

    /**
     * 创建Visualizer
     */
    private void init() {
        // 创建Visualizer对象
        mVisualizer = new Visualizer(mAudioSessionId);
        // Android's Visualizer throws IllegalStateException if setCaptureSize is called while it
        // is enabled, so capture is turned off for setup and turned back on at the end.
        mVisualizer.setEnabled(false);
        // getCaptureSizeRange returns {min, max}, so index 1 picks the largest capture size and
        // the most FFT bins per frame.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // The trailing arguments set the rate to half the maximum capture rate, waveform capture
        // off and FFT capture on, so only onFftDataCapture receives data.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int rate) {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int rate) {
                // Frames captured while playback is paused are dropped, so no spectrum data is
                // sent then.
                if (!StarrySky.with().isPlaying()) return;
                KLog.d("aaaa", "我正在发送指令" + StarrySky.with().isPlaying());
                SpectrumDataProcessUtil.getInstance().update(getContext(), bytes);
            }
        }, (Visualizer.getMaxCaptureRate() / 2), false, true);
        mVisualizer.setEnabled(true);
    }

    private void initRv() {
        mAdapter = new MusicAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // RecyclerView allows setHasStableIds only before the adapter has observers, which is why
        // it comes before setAdapter.
        mAdapter.setHasStableIds(true);
        mBinding.rvMusic.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvMusic.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mBinding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // sbVolume acts as the playback position bar, using the same units as the position
                // listener below. Seeking happens only when the drag is released, not on every
                // progress step.
                StarrySky.with().seekTo(seekBar.getProgress(), true);
            }
        });
        //播放模式
        mBinding.ivMode.setOnClickListener(view -> {
            // Cycles none → shuffle → one → none, updating both the player and the icon level.
            switch (StarrySky.with().getRepeatMode().getRepeatMode()) {
                case RepeatMode.REPEAT_MODE_NONE:
                    StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_SHUFFLE, true);
                    mBinding.ivMode.setImageLevel(1);
                    break;
                case RepeatMode.REPEAT_MODE_SHUFFLE:
                    StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_ONE, true);
                    mBinding.ivMode.setImageLevel(2);
                    break;
                case RepeatMode.REPEAT_MODE_ONE:
                    StarrySky.with().setRepeatMode(RepeatMode.REPEAT_MODE_NONE, true);
                    mBinding.ivMode.setImageLevel(0);
                    break;
            }
        });
        mBinding.tvPre.setOnClickListener(view -> StarrySky.with().skipToPrevious());
        // Chooses pause or restore from the player's current isPlaying state, not from the
        // button's selected state.
        mBinding.tvPlay.setOnClickListener(view -> {
            if (StarrySky.with().isPlaying()) {
                StarrySky.with().pauseMusic();
            } else {
                StarrySky.with().restoreMusic();
            }
        });
        mBinding.tvNext.setOnClickListener(view -> StarrySky.with().skipToNext());
        mBinding.ivReplay.setOnClickListener(view -> StarrySky.with().replayCurrMusic());
        // The bar's maximum is reset only when the reported duration differs. Both values are cast
        // to int for the SeekBar.
        StarrySky.with().setOnPlayProgressListener((curPos, duration) -> {
            if (mBinding.sbVolume.getMax() != duration) {
                mBinding.sbVolume.setMax((int) duration);
            }
            mBinding.sbVolume.setProgress((int) curPos);
            mBinding.tvCurTime.setText(CommExtKt.formatTime(curPos));
        });
        // Observed with this fragment as the lifecycle owner, so state updates are tied to the
        // fragment's lifecycle.
        StarrySky.with().playbackState().observe(this, playbackStage -> {
            // States with no song are ignored, so every branch below can read getSongInfo.
            if (playbackStage.getSongInfo() == null) {
                return;
            }
            mBinding.tvTotalTime.setText(CommExtKt.formatTime(playbackStage.getSongInfo().getDuration()));
            switch (playbackStage.getStage()) {
                // 空闲  需要播放的时候再播放
                case PlaybackStage.IDEA:
                    mBinding.tvPlay.setSelected(false);
                    break;
                //切歌
                case PlaybackStage.SWITCH:
                    mBinding.tvMusicName.setText(playbackStage.getSongInfo().getSongName());
                    break;
                //暂停
                case PlaybackStage.PAUSE:
                    mBinding.tvPlay.setSelected(false);
                    mBinding.tvMusicName.setText(playbackStage.getSongInfo().getSongName());
                    mBinding.tvTotalTime.setText(CommExtKt.formatTime(playbackStage.getSongInfo().getDuration()));
                    mAdapter.notifyDataSetChanged();
                    break;
                //准备错误
                case PlaybackStage.ERROR:
                    mBinding.tvPlay.setSelected(false);
                    break;
                //播放中 缓冲完毕
                case PlaybackStage.PLAYING:
                    mBinding.tvMusicName.setText(playbackStage.getSongInfo().getSongName());
                    mBinding.tvPlay.setSelected(true);
                    mAdapter.notifyDataSetChanged();
                    KLog.d(AppConstant.YLZK_TAG_LOG, "audioSessionId" + StarrySky.with().getAudioSessionId());
                    // Visualizer setup runs 1000 ms after each PLAYING state, on the main thread.
                    // initVisualizer keeps the existing one when the session id has not changed.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).compose(RxUtils.observableToMain()).subscribe(aLong -> initVisualizer());
                    break;
                default:
                    break;
            }
        });
        // Plays the song at the tapped position, taken from the adapter's current data.
        mAdapter.setOnItemClickListener((adapter, view, position) -> StarrySky.with().playMusicByInfo(mAdapter.getItem(position)));
    }

    /**
     * RxPermissions emits one boolean that is true only when all requested permissions are
     * granted. Otherwise a tip is shown and no songs are loaded.
     */
    private void checkPermissions() {
        new RxPermissions(this)
                .request(permissionsGroup)
                .subscribe(granted -> {
                    if (granted) {
                        loadingMusic();
                    } else {
                        PopTip.show(R.string.no_permission);
                    }
                });
    }

    /**
     * RECORD_AUDIO is what Android requires for Visualizer capture; READ_EXTERNAL_STORAGE lets the
     * device music scan read files.
     */
    private static final String[] permissionsGroup = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 加载音乐
     */
    private void loadingMusic() {
        // Asset songs go in first and device songs after them, so the list and the prepared first
        // song start with bundled tracks.
        List<SongInfo> infos = new ArrayList<>();
        Observable<List<SongInfo>> observable = Observable.create(emitter -> {
            List<SongInfo> assetsFiles = ScanMusicUtils.getAssetsFiles(mActivity, "musics");
            if (assetsFiles.size() > 0) {
                infos.addAll(assetsFiles);
            }
            List<SongInfo> data = ScanMusicUtils.getMusicData(mActivity);
            if (data.size() > 0) {
                infos.addAll(data);
            }
            emitter.onNext(infos);
        });
        disposable = observable.compose(RxUtils.observableToMain()).subscribe(songInfos -> {
            mAdapter.setNewData(songInfos);
            StarrySky.with().updatePlayList(songInfos);
            // The first song is prepared as the current one. This needs at least one song, because
            // get(0) on an empty list throws.
            StarrySky.with().prepareByInfo(songInfos.get(0));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // StarrySky's notification is opened on every resume.
        StarrySky.openNotification();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
        } else {
            // Hiding pauses playback; becoming visible does not resume it and only sets the zone
            // flags.
            StarrySky.with().pauseMusic();
        }
    }

    @Override
    public void onDestroy() {
        // The song loading subscription and the Visualizer are held here.
        if (disposable != null) {
            disposable.dispose();
        }
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_music;
    }

}
