/*
 * Binds to the app's audio recorder service and turns each microphone level callback into a 0..100
 * percent. The percent drives a circular progress, a voice line and a text readout, and while the
 * phone mic is chosen and sending is on it is also sent over Bluetooth to the selected connected
 * devices. Radio buttons switch between phone and external mic and pick an external EQ mode; the
 * seek bar and its minus/plus labels send a sensitivity value. The service is bound when the view
 * is created or shown and unbound when it is hidden or destroyed. The amplitude callback reads the
 * flags set by these controls.
 */
package com.calderio.colorful.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.service.AudioRecorderService;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.CircleProgressView;
import com.calderio.colorful.views.VoiceLineView;

import java.util.Random;

public class StreamingFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, AudioRecorderService.MicStatusListener {
    /**
     * Message code for level updates; it lets hide and destroy drop queued updates with
     * removeMessages.
     */
    private static final int RECORD_DB_CODE = 103;
    // dB value mapped to 0% and the dB span mapped to 0..100%
    private static final double DbZero = 20.0;
    private static final double DbRange = 63.0;

    private TextView recordingDb;
    private ImageView sendAmplitude;
    /**
     * Flipped by the send-amplitude button and set back to true whenever the mic source changes.
     * It gates both phone-mic amplitude sends and whether the external mic is switched on.
     */
    private boolean isSendAmplitude = true;

    private AudioRecorderService recorderService;
    private boolean isServiceBind;
    private RadioButton phoneMic, externalMic, classic, soft, dynamic, disco;
    /**
     * EQ mode index set by the radio buttons in onCheckedChanged: 0 classic, 1 soft, 2 dynamic, 3
     * disco. It is resent whenever the external mic is turned on.
     */
    private int externalMicEqMode = 3;
    private View externalMicOptions;
    private TextView sensitiveText;
    private SeekBar sensitiveSeekBar;
    private TextView tvReduce, tvAdd;
    private VoiceLineView voiceLineView;
    private CircleProgressView circleProgressView;
    private boolean isPhoneMic = true;

    private Handler handler;
    private ImageView startRecording;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_streaming, container, false);

        recordingDb = linearLayout.findViewById(R.id.id_tv_recording_db);
        sendAmplitude = linearLayout.findViewById(R.id.id_iv_send_amplitude);
        sendAmplitude.setOnClickListener(this);
        phoneMic = linearLayout.findViewById(R.id.id_rb_phone_mic);
        externalMic = linearLayout.findViewById(R.id.id_rb_external_mic);

        classic = linearLayout.findViewById(R.id.id_rb_classic);
        soft = linearLayout.findViewById(R.id.id_rb_soft);
        dynamic = linearLayout.findViewById(R.id.id_rb_dynamic);
        disco = linearLayout.findViewById(R.id.id_rb_disco);
        phoneMic.setOnCheckedChangeListener(this);
        externalMic.setOnCheckedChangeListener(this);
        classic.setOnCheckedChangeListener(this);
        soft.setOnCheckedChangeListener(this);
        dynamic.setOnCheckedChangeListener(this);
        disco.setOnCheckedChangeListener(this);

        externalMicOptions = linearLayout.findViewById(R.id.id_ll_external_mic_options);
        sensitiveText = linearLayout.findViewById(R.id.id_tv_sensitive);
        sensitiveSeekBar = linearLayout.findViewById(R.id.id_sb_sensitive);
        sensitiveSeekBar.setOnSeekBarChangeListener(this);
        tvReduce = linearLayout.findViewById(R.id.id_tv_reduce);
        tvAdd = linearLayout.findViewById(R.id.id_tv_add);
        tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers the value by one and stops at 0. setProgress also refreshes the label
                // through onProgressChanged, but it does not fire onStopTrackingTouch, so the
                // value is sent here directly.
                int seekBarProgress = sensitiveSeekBar.getProgress();
                if (seekBarProgress > 0) {
                    seekBarProgress--;
                    sensitiveSeekBar.setProgress(seekBarProgress);
                    BluetoothUtil.getInstance().sendSensitiveMode(StreamingFragment.this.getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), seekBarProgress, true);
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seekBarProgress = sensitiveSeekBar.getProgress();
                // Same as the minus label, raising by one and stopping at 100.
                if (seekBarProgress < 100) {
                    seekBarProgress++;
                    sensitiveSeekBar.setProgress(seekBarProgress);
                    BluetoothUtil.getInstance().sendSensitiveMode(StreamingFragment.this.getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), seekBarProgress, true);
                }
            }
        });
        voiceLineView = linearLayout.findViewById(R.id.id_vlv_voice);
        circleProgressView = linearLayout.findViewById(R.id.id_cpv_amplitude);
        startRecording = linearLayout.findViewById(R.id.id_iv_start_recording);
        startRecording.setOnClickListener(this);

        // bindService returns at once and onServiceConnected runs later on the main thread, so the
        // handler created below exists before this fragment is registered as listener.
        startRecorder(true);

        // Created on the main thread, so the view updates in handleMessage run there even though
        // onUpdateAmplitude posts from the recorder side.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == RECORD_DB_CODE) {
                    int percent = msg.arg1;
                    int db = msg.arg2;
                    circleProgressView.setProgress(percent);
                    // Example: arg1 50 and arg2 51 show "Brightness=50" and "DB=51" on two lines.
                    recordingDb.setText("Brightness=" + String.valueOf(percent) + "\nDB=" + String.valueOf(db));
                    voiceLineView.setVolume(percent);
                }
            }
        };

        return linearLayout;
    }

    /**
     * true binds only when no service reference is held; false unbinds only if bindService
     * reported success, then clears the reference.
     */
    private void startRecorder(boolean isStart) {
        if (isStart) {
            if (recorderService == null) {
                // An action-only intent, limited to this app's package by setPackage so it
                // resolves to the app's own service.
                Intent i = new Intent("wl.action.service.RecorderService");
                i.setPackage(getActivity().getPackageName());
                isServiceBind = getActivity().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            if (isServiceBind) {
                getActivity().unbindService(serviceConnection);
                isServiceBind = false;
            }
            recorderService = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Order matters: detach the listener first, then drop queued updates, then null the
        // handler so any late callback is ignored, and only then unbind.
        if (recorderService != null)
            recorderService.setMicStatusListener(null);
        handler.removeMessages(RECORD_DB_CODE);
        handler = null;
        startRecorder(false);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (recorderService != null)
                recorderService.setMicStatusListener(null);

            handler.removeMessages(RECORD_DB_CODE);

            startRecorder(false);
        } else {
            startRecorder(true);

            if (!isPhoneMic && isSendAmplitude) {//发送外接mic的开关和均衡模式
                BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), true, false);
                BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, false);
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be AudioRecorderService.RecorderServiceBinder, or this cast throws.
            recorderService = (((AudioRecorderService.RecorderServiceBinder) service).getService());
            recorderService.setMicStatusListener(StreamingFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared; isServiceBind stays true so startRecorder(false)
            // still unbinds.
            recorderService = null;
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button unchecks another, and that second call arrives with false, so
        // only the newly checked button acts.
        if (isChecked) {
            switch (buttonView.getId()) {
                // Phone mic: sending is turned back on, external options are hidden, and the
                // devices are told to switch the external mic off.
                case R.id.id_rb_phone_mic:
                    isPhoneMic = true;
                    if (!isSendAmplitude) {
                        isSendAmplitude = true;
                        sendAmplitude.setImageResource(R.drawable.ic_hop_n);
                    }
                    externalMicOptions.setVisibility(View.GONE);
                    BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), false, true);
                    break;
                // External mic: options are shown, and the devices get the mic switched on plus
                // the current EQ mode, 3 until another is picked.
                case R.id.id_rb_external_mic:
                    isPhoneMic = false;
                    if (!isSendAmplitude) {
                        isSendAmplitude = true;
                        sendAmplitude.setImageResource(R.drawable.ic_hop_n);
                    }
                    externalMicOptions.setVisibility(View.VISIBLE);
                    BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), true, true);
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
                // Each EQ button stores its index and sends it at once, even while the phone mic
                // is active and the options are hidden.
                case R.id.id_rb_classic:
                    externalMicEqMode = 0;
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
                case R.id.id_rb_soft:
                    externalMicEqMode = 1;
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
                case R.id.id_rb_dynamic:
                    externalMicEqMode = 2;
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
                case R.id.id_rb_disco:
                    externalMicEqMode = 3;
                    BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_send_amplitude:
                // With the phone mic this flag only gates sends in onUpdateAmplitude. With the
                // external mic it switches the mic on the devices on or off, and turning it on
                // resends the EQ mode.
                isSendAmplitude = !isSendAmplitude;
                sendAmplitude.setImageResource(isSendAmplitude ? R.drawable.ic_hop_n : R.drawable.ic_hop_u);
                if (!isPhoneMic) {
                    BluetoothUtil.getInstance().sendExternalMicOnOff(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), isSendAmplitude, true);
                    if (isSendAmplitude) {
                        BluetoothUtil.getInstance().sendExternalMicEqMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), externalMicEqMode, true);
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for the setProgress calls from the minus/plus labels alike, so the
        // label always matches the bar.
        sensitiveText.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends once when a drag ends rather than on every step.
        BluetoothUtil.getInstance().sendSensitiveMode(StreamingFragment.this.getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), seekBar.getProgress(), true);
    }

    @Override
    public void onUpdateAmplitude(double db) {
        // Maps DbZero..DbZero+DbRange onto 0..100. For db 51.5: (31.5*100/63) = 50. For db 19:
        // -1.58 truncates to -1, which is clamped to 0 below. For db 90: 111, clamped to 100.
        int percent = (int) ((db - DbZero) * 100 / DbRange);
        // The handler is null once the view is destroyed, so amplitude callbacks that arrive after
        // that are dropped. It is read once, as the main thread may clear the field meanwhile.
        final Handler handler = this.handler;
        if (handler != null) {
            if (percent < 0)
                percent = 0;
            else if (percent > 100)
                percent = 100;

            Message msg = Message.obtain();
            msg.arg1 = percent;
            // The dB value is truncated toward zero for display, so 51.9 shows as 51.
            msg.arg2 = (int) db;
            msg.what = RECORD_DB_CODE;
            handler.sendMessage(msg);

            // Only phone-mic levels are forwarded. A fresh random int is passed with each send,
            // alongside the clamped percent.
            if (isSendAmplitude && isPhoneMic) {
                Random random = new Random();
                BluetoothUtil.getInstance().sendMusicAmplitude(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), random.nextInt(), percent, true);
            }
        }
    }
}
