/*
 * Runs a microphone rhythm screen: it lists rhythm modes in a four-column grid, sends the selected
 * mode and a sensitivity value over Bluetooth, and records microphone audio whose samples are
 * drawn on a wave view. initView builds the list and asks for RECORD_AUDIO; recording starts only
 * when that is granted. The same three BluetoothConstant group flags are set to true on init and
 * every time the fragment is shown again, before the stored mode and sensitivity are resent. The
 * recorder is stopped when the fragment is hidden or its view destroyed, and restarted when shown.
 */
package com.calderio.colorful.ui;

import android.Manifest;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BleModeAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.bean.BleModeBean;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentMikeBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.kongzue.dialogx.dialogs.PopTip;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.utils.BluetoothUtils;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class MikeFragment extends BaseFragment<FragmentMikeBinding> {

    private BleModeAdapter mAdapter;
    private List<BleModeBean> mList;
    private int mProgress = 50;

    /**
     * The single permission requested before recording can start.
     */
    private static final String[] permissionsGroup = {Manifest.permission.RECORD_AUDIO};

    private IdealRecorder mIdealRecorder;
    private IdealRecorder.RecordConfig mRecordConfig;

    public static MikeFragment getInstance() {
        return new MikeFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mike;
    }

    @Override
    protected void initData() {
        // These three shared flags are set to true before any command is sent, and set again in
        // onHiddenChanged.
        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;

        final String[] arrays = CommonUtils.getArrays(R.array.item_mike_list);
        final int[] drawables = CommonUtils.getDrawables(R.array.item_mike_res_list);

        for (int i = 0; i < arrays.length; i++) {
            if (i == 0) {
                // The first mode starts selected, and its rhythm plus the starting sensitivity of
                // 50 are sent immediately; mikeNums must be at least as long as the name array.
                mList.add(new BleModeBean(true, arrays[i], AppConstant.mikeNums[i], drawables[i]));
                BluetoothUtils.getInstance().sendRhythm(getContext(), AppConstant.mikeNums[i]);
                BluetoothUtils.getInstance().sendSensitivity(getContext(), mProgress);
            } else {
                mList.add(new BleModeBean(false, arrays[i], AppConstant.mikeNums[i], drawables[i]));
            }
        }
        mAdapter.setNewData(mList);
        mBinding.sbVolume.setProgress(mProgress);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                final BleModeBean bean = mList.get(i);
                if (i == position) {
                    bean.setSelect(true);
                    // Exactly one entry ends up selected, and notifyDataSetChanged redraws the
                    // grid so the new selection shows.
                    BluetoothUtils.getInstance().sendRhythm(getContext(), bean.getCommand());
                } else {
                    bean.setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        mBinding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                // The label follows the bar while dragging, but the sensitivity is sent only on
                // release with the last stored value.
                mBinding.tvSensitivity.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BluetoothUtils.getInstance().sendSensitivity(getContext(), mProgress);
            }
        });
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new BleModeAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBinding.rvMode.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mBinding.rvMode.setAdapter(mAdapter);

        mBinding.tvSensitivity.setText("50%");
        // Recording setup runs from initView, so the permission prompt appears when the view is
        // created.
        initRecord();
    }

    private void initRecord() {
        mIdealRecorder = IdealRecorder.getInstance();
        // Microphone input at 22050 Hz, one channel, 16-bit PCM samples, which onRecordData
        // receives as short arrays.
        mRecordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        checkPermission();
    }

    private void checkPermission() {
        // A granted permission starts recording; a refusal only shows a tip, and nothing asks
        // again on this screen.
        new RxPermissions(this).request(permissionsGroup).subscribe(grant -> {
            if (grant) {
                record();
            } else {
                PopTip.show(R.string.mike_no_permission_yet);
            }
        });
    }

    private void record() {
        // Integer.MAX_VALUE as the time limit keeps the recording running until stop is called.
        mIdealRecorder.setRecordConfig(mRecordConfig)
                .setMaxRecordTime(Integer.MAX_VALUE)
                .setVolumeInterval(200);
        mIdealRecorder.setStatusListener(statusListener);
        mIdealRecorder.start();
    }

    /**
     * Of all the callbacks, only onRecordData does anything; the rest are empty.
     */
    private final StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {

        }

        @Override
        public void onRecordError(int code, String msg) {
        }

        @Override
        public void onVoiceVolume(int volume) {
        }


        @Override
        public void onRecordData(short[] data, int length) {
            // The whole sample array is handed to the wave view and the length argument is not
            // used.
            mBinding.waveView.updateData(data);
        }

        @Override
        public void onFileSaveFailed(String filePath) {
        }

        @Override
        public void onStopRecording() {
        }


        @Override
        public void onFileSaveSuccess(String fileUri) {
        }

    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment restarts the recorder and resends the selected mode and
            // sensitivity, so the device returns to this screen's settings.
            mIdealRecorder.start();
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
            for (BleModeBean bleModeBean : mList) {
                if (bleModeBean.isSelect()) {
                    BluetoothUtils.getInstance().sendRhythm(getContext(), bleModeBean.getCommand());
                    BluetoothUtils.getInstance().sendSensitivity(getContext(), mProgress);
                }

            }
        } else {
            // Hiding the fragment stops the recording but keeps the listener, so a later show can
            // start again.
            mIdealRecorder.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // A screen closed without being hidden stops recording too, and drops this listener.
        mIdealRecorder.setStatusListener(null);
        mIdealRecorder.stop();
        super.onDestroyView();
    }

    /**
     * Packs each 16-bit sample into two bytes, low byte first: {0x0102} becomes {0x02, 0x01}. A
     * null array returns null, and the result is twice the input length.
     */
    public static byte[] shortToBytes(short[] data) {
        if (data == null) {
            return null;
        }
        byte[] buf = new byte[data.length * 2];
        // The short view writes straight into buf, so buf already holds the bytes when it is
        // returned.
        ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        return buf;
    }

}
