/*
 * Shows and edits two device timers (the on and off alarm slots) and keeps them in step with the
 * first connected Bluetooth device. A message-driven state machine on the main-thread handler does
 * the syncing. A periodic address check starts a read cycle: for each slot a 255,255,255 pre-read
 * command is sent and then the timing is read, and finally the system time is sent, with fixed
 * delays between steps. Replies arrive through onDataRead, are posted onto the same handler and
 * are matched against currentMsg and currentSendAddress before they update the shared
 * TimingControl model and the views. User edits from the time pickers, switches and week selectors
 * write TimingControl and send that slot's settings at once; hiding or destroying the page clears
 * every pending step and detaches the read callback.
 */
package com.calderio.colorful.fragment;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.callback.BluetoothReadTimingCallback;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.data.TimingControl;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.SwitchButton;
import com.calderio.colorful.views.WeekSelectView;

import java.util.Locale;

/**
 * 定时与闹钟页面
 */
public class TimingFragment extends Fragment implements View.OnClickListener, BluetoothReadTimingCallback, SwitchButton.OnSwitchListener, WeekSelectView.WeekSelectCallback {


    /**
     * Delay in milliseconds between chained steps: pre-read to read, accepted reply to the next
     * pre-read, system time to its follow-up, and that follow-up to the timeout step.
     */
    private static final long READ_WRITE_DATA_TIMEOUT_INTERVAL = 200;
    /**
     * How long, in milliseconds, a timing read waits for a reply before READING_TIMEOUT_MSG fires
     * and the cycle falls back to the address check.
     */
    private static final long READ_WRITE_DATA_TIMEOUT_TEST_INTERVAL = 300;
    /**
     * Period in milliseconds of the address check; after a failed read the cycle restarts about
     * 200 + 300 + 1000 = 1500 ms after its pre-read command.
     */
    private static final long ADDRESS_CHECK_TIMEOUT_INTERVAL = 1000;

    /**
     * Handler message codes; each value must differ from the others because handleMessage
     * dispatches on msg.what and removeMessages clears by code.
     */
    private static final int START_SEND_ADDRESS_CHECK = 100;
    /**
     * 通知发送第一个定时的读取前指令（255, 255, 255）
     */
    private static final int SEND_TIMING_SETTINGS_FF_MSG1 = 201;
    /**
     * 通知发送第二个定时的读取前指令（255, 255, 255）
     */
    private static final int SEND_TIMING_SETTINGS_FF_MSG2 = 202;

    /**
     * Read the timing of slot 0 or slot 1; the code is also stored in currentMsg so onDataRead
     * knows which slot the reply belongs to.
     */
    private static final int READ_TIMING_SETTINGS_MSG1 = 203;
    private static final int READ_TIMING_SETTINGS_MSG2 = 204;

    /**
     * 通知发送第一个定时设置
     */
    private static final int SEND_TIMING_SETTINGS_MSG1 = 101;
    /**
     * 通知发送第二个定时设置
     */
    private static final int SEND_TIMING_SETTINGS_MSG2 = 102;
    /**
     * 通知发送系统时间
     */
    private static final int SEND_SYSTEM_TIME_MSG = 205;
    /**
     * Marks the end of a full cycle: it sets configSuccess before polling resumes.
     */
    private static final int READ_SYSTEM_TIME_MSG = 206;

    /**
     * Ends a read step, successful or not, and schedules the next address check; it is also the
     * currentMsg value that keeps the periodic check running.
     */
    private static final int READING_TIMEOUT_MSG = 200;

    //当前的发送地址
    private String currentSendAddress;
    //当前的消息体;
    private int currentMsg = 0;
    //当前地址是否已配置完成
    private boolean configSuccess;

    private LinearLayout timeSelectAlarmOn;
    private TextView timeSelectAlarmOnText;
    /**
     * Kept so an open picker can be dismissed when the same row is tapped again or when the page
     * is hidden.
     */
    private TimePickerDialog alarmOnTimePickerDialog;
    private LinearLayout timeSelectAlarmOff;
    private TextView timeSelectAlarmOffText;
    private WeekSelectView weekSelectViewAlarmOn;
    private WeekSelectView weekSelectViewAlarmOff;
    private TimePickerDialog alarmOffTimePickerDialog;

    /**
     * Switches for the two slots; their state is also set from device replies through openButton
     * and closeButton.
     */
    private SwitchButton alarmOn;
    private SwitchButton alarmOff;


    /**
     * Set after the first onViewCreated so view lookup, callback registration and the first
     * address check run only once per fragment instance.
     */
    private boolean isFindView; //是否找过View

    /**
     * Cancels every pending step of the cycle and any queued settings send; used when the page is
     * hidden or destroyed so no step runs while the read callback is detached.
     */
    private void removeMessages() {
        handler.removeMessages(READING_TIMEOUT_MSG);
        handler.removeMessages(SEND_TIMING_SETTINGS_FF_MSG1);
        handler.removeMessages(SEND_TIMING_SETTINGS_FF_MSG2);
        handler.removeMessages(READ_TIMING_SETTINGS_MSG1);
        handler.removeMessages(READ_TIMING_SETTINGS_MSG2);
        handler.removeMessages(SEND_SYSTEM_TIME_MSG);
        handler.removeMessages(READ_SYSTEM_TIME_MSG);
        handler.removeMessages(START_SEND_ADDRESS_CHECK);
        handler.removeMessages(SEND_TIMING_SETTINGS_MSG1);
        handler.removeMessages(SEND_TIMING_SETTINGS_MSG2);
    }

    /**
     * 设置时间Text
     */
    private void setTimeText() {
        // Formats the stored slot times as two-digit hours and minutes, e.g. hour 7 and minute 5
        // give 07:05.
        timeSelectAlarmOnText.setText(String.format(Locale.getDefault(), "%02d:%02d", TimingControl.getsInstance().getHour1(), TimingControl.getsInstance().getMinute1()));
        timeSelectAlarmOffText.setText(String.format(Locale.getDefault(), "%02d:%02d", TimingControl.getsInstance().getHour2(), TimingControl.getsInstance().getMinute2()));
    }

    /**
     * Runs each step on the main looper, so steps, replies posted from onDataRead and view updates
     * run one at a time.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Writes slot 0 with the second fixed at 0 and the final flag true; it leaves
            // currentMsg unchanged, so a send during a read cycle does not alter which reply
            // onDataRead expects.
            if (msg.what == SEND_TIMING_SETTINGS_MSG1) {
                // The status byte carries the on flag in bit 7 and the weekdays in bits 0 to 6; on
                // with weeks 0b0000101 gives 0b10000101 = 133, and the 0b01111111 mask keeps any
                // higher stored bit from reaching the flag.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress,
                        TimingControl.getsInstance().getHour1(),
                        TimingControl.getsInstance().getMinute1(),
                        0,
                        (TimingControl.getsInstance().isOn1() ? 0b10000000 : 0) | (TimingControl.getsInstance().getWeeks1() & 0b01111111),
                        0,
                        true
                );
            } else if (msg.what == SEND_TIMING_SETTINGS_MSG2) {
                // Same frame for slot 1, which the device tells apart by the index argument 1.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress,
                        TimingControl.getsInstance().getHour2(),
                        TimingControl.getsInstance().getMinute2(),
                        0,
                        (TimingControl.getsInstance().isOn2() ? 0b10000000 : 0) | (TimingControl.getsInstance().getWeeks2() & 0b01111111),
                        1,
                        true
                );
            } else if (msg.what == READ_TIMING_SETTINGS_MSG1 || msg.what == READ_TIMING_SETTINGS_MSG2) {
                // Records which slot is being read before the request, so a reply matched in
                // onDataRead updates the right slot.
                currentMsg = msg.what;
                BluetoothUtil.getInstance().readTimingInformation(getContext(), currentSendAddress, false);
                // If no valid reply removes this within 300 ms, the timeout step runs and, because
                // configSuccess is still false, the next address check restarts from slot 0.
                handler.sendEmptyMessageDelayed(READING_TIMEOUT_MSG, READ_WRITE_DATA_TIMEOUT_TEST_INTERVAL);
            } else if (msg.what == SEND_SYSTEM_TIME_MSG) {
                currentMsg = SEND_SYSTEM_TIME_MSG;
                // Sends the phone's time; the 200 ms follow-up step sets configSuccess whatever
                // the device answers.
                BluetoothUtil.getInstance().sendSystemTime(getContext(), currentSendAddress, false);
                handler.sendEmptyMessageDelayed(READ_SYSTEM_TIME_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == READING_TIMEOUT_MSG) {
                // Setting currentMsg here is what lets the address check reschedule itself in its
                // else branch.
                currentMsg = READING_TIMEOUT_MSG;
                handler.sendEmptyMessageDelayed(START_SEND_ADDRESS_CHECK, ADDRESS_CHECK_TIMEOUT_INTERVAL);
            } else if (msg.what == SEND_TIMING_SETTINGS_FF_MSG1) {
                currentMsg = SEND_TIMING_SETTINGS_FF_MSG1;
                // Pre-read command for slot 0, with hour, minute and second all 255 and the final
                // flag false, sent before each read of that slot.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress,
                        255,
                        255,
                        255,
                        0,
                        0,
                        false
                );
                handler.sendEmptyMessageDelayed(READ_TIMING_SETTINGS_MSG1, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == SEND_TIMING_SETTINGS_FF_MSG2) {
                currentMsg = SEND_TIMING_SETTINGS_FF_MSG2;
                // Same pre-read for slot 1, reached only after slot 0's reply was accepted.
                BluetoothUtil.getInstance().sendTimingStatus(getContext(), currentSendAddress,
                        255,
                        255,
                        255,
                        0,
                        1,
                        false
                );
                handler.sendEmptyMessageDelayed(READ_TIMING_SETTINGS_MSG2, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == READ_SYSTEM_TIME_MSG) {
                currentMsg = READ_SYSTEM_TIME_MSG;
                // The cycle counts as configured only after both slots were read and the system
                // time was sent.
                configSuccess = true;
                handler.sendEmptyMessageDelayed(READING_TIMEOUT_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
            } else if (msg.what == START_SEND_ADDRESS_CHECK) {
                //再检查一下当前读取的地址是否已经发生改变
                String firstConnectedDevice = CommonControl.getInstance().getFirstConnectedDevice();
                // Restarts the cycle from slot 0 when a device is connected and either the last
                // cycle did not finish or the first connected device is no longer the one being
                // read; with no device connected nothing is sent.
                if (firstConnectedDevice != null && (!configSuccess || !firstConnectedDevice.equals(currentSendAddress))) {
                    // 配置未完成，或者地址已经发生变化：重新开始读取
                    currentSendAddress = firstConnectedDevice;
                    configSuccess = false;
                    currentMsg = START_SEND_ADDRESS_CHECK;
                    handler.sendEmptyMessage(SEND_TIMING_SETTINGS_FF_MSG1);
                } else if (currentMsg == READING_TIMEOUT_MSG) {
                    // A device that was read earlier but is now gone clears configSuccess, so its
                    // reconnection triggers a full re-read.
                    if (currentSendAddress != null && firstConnectedDevice == null) {
                        configSuccess = false;
                    }
                    // Keeps polling once a second; this branch runs only when currentMsg is
                    // READING_TIMEOUT_MSG, so a check reached from any other step does not
                    // reschedule itself.
                    handler.sendEmptyMessageDelayed(START_SEND_ADDRESS_CHECK, ADDRESS_CHECK_TIMEOUT_INTERVAL);
                }
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isFindView) {
            weekSelectViewAlarmOn = view.findViewById(R.id.id_ws_alarm_on);
            weekSelectViewAlarmOn.setWeekSelectCallback(this);
            weekSelectViewAlarmOff = view.findViewById(R.id.id_ws_alarm_off);
            weekSelectViewAlarmOff.setWeekSelectCallback(this);
            timeSelectAlarmOn = view.findViewById(R.id.id_ll_time_alarm_on);
            timeSelectAlarmOn.setOnClickListener(this);
            timeSelectAlarmOff = view.findViewById(R.id.id_ll_time_alarm_off);
            timeSelectAlarmOff.setOnClickListener(this);
            alarmOn = view.findViewById(R.id.id_sb_alarm_on);
            alarmOn.setOnSwitchListener(this);
            alarmOff = view.findViewById(R.id.id_sb_alarm_off);
            alarmOff.setOnSwitchListener(this);
            timeSelectAlarmOnText = view.findViewById(R.id.id_tv_timing_alarm_on_time);
            timeSelectAlarmOffText = view.findViewById(R.id.id_tv_timing_alarm_off_time);
            setTimeText();
            isFindView = true;
            // Registered before the first check so replies to the first read reach onDataRead.
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(this);
            configSuccess = false;
            // With currentMsg at READING_TIMEOUT_MSG, a check that finds no connected device
            // reschedules itself instead of ending the loop.
            currentMsg = READING_TIMEOUT_MSG;
            handler.sendEmptyMessage(START_SEND_ADDRESS_CHECK);
        }
    }


    @Override
    public void onDataRead(final String address, final byte[] data) {
        // Posts to the handler so the reply is handled on the main thread, in order with the
        // steps, and may touch the views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //根据当前的消息体处理设备的回复
                if (currentMsg == READ_TIMING_SETTINGS_MSG1) {
                    //设置第一个定时设置
                    if (address != null && address.equals(currentSendAddress)) {
                        //定时信息回复（-126）
                        if (data.length >= 9 && 0x7E == data[0] && 8 == data[1] && (byte) 0x82 == data[2] && (byte) 0xEF == data[8]) {
                            // Accepted frames have at least 9 bytes: 0x7E, length 8, command 0x82,
                            // hour, minute, second, slot index, week byte, and end byte 0xEF. A
                            // reply for the other slot is ignored, and the pending timeout then
                            // restarts the cycle.
                            if (data[6] == 0) {
                                TimingControl.getsInstance().setHour1(data[3]);
                                TimingControl.getsInstance().setMinute1(data[4]);
                                TimingControl.getsInstance().setSecond1(data[5]);
                                TimingControl.getsInstance().setWeeks1(data[7]);
                                // data[7] is a signed byte, so with bit 7 set it sign-extends to a
                                // negative int; shifting right by 7 gives -1 and the & 0x01
                                // reduces it to 1.
                                TimingControl.getsInstance().setOn1(((data[7] >> 7) & 0x01) == 1);
                                if (TimingControl.getsInstance().isOn1()) {
                                    alarmOn.openButton();
                                } else {
                                    alarmOn.closeButton();
                                }
                                weekSelectViewAlarmOn.setWeekSelectStatus(TimingControl.getsInstance().getWeeks1());
                                setTimeText();
                                // Cancels the read timeout so the cycle moves on to slot 1 in 200
                                // ms instead of falling back to the address check.
                                handler.removeMessages(READING_TIMEOUT_MSG);
                                handler.sendEmptyMessageDelayed(SEND_TIMING_SETTINGS_FF_MSG2, READ_WRITE_DATA_TIMEOUT_INTERVAL);
                            }
                        }
                    }
                } else if (currentMsg == READ_TIMING_SETTINGS_MSG2) {
                    //设置第二个定时设置
                    if (address != null && address.equals(currentSendAddress)) {
                        //定时信息回复（-126）
                        if (data.length >= 9 && 0x7E == data[0] && 8 == data[1] && (byte) 0x82 == data[2] && (byte) 0xEF == data[8]) {
                            // Same parsing for slot 1, accepted only with index 1.
                            if (data[6] == 1) {
                                TimingControl.getsInstance().setHour2(data[3]);
                                TimingControl.getsInstance().setMinute2(data[4]);
                                TimingControl.getsInstance().setSecond2(data[5]);
                                TimingControl.getsInstance().setWeeks2(data[7]);
                                TimingControl.getsInstance().setOn2(((data[7] >> 7) & 0x01) == 1);
                                if (TimingControl.getsInstance().isOn2()) {
                                    alarmOff.openButton();
                                } else {
                                    alarmOff.closeButton();
                                }
                                weekSelectViewAlarmOff.setWeekSelectStatus(TimingControl.getsInstance().getWeeks2());
                                setTimeText();
                                handler.removeMessages(READING_TIMEOUT_MSG);
                                // Both slots are read, so the cycle continues with sending the
                                // system time.
                                handler.sendEmptyMessageDelayed(SEND_SYSTEM_TIME_MSG, READ_WRITE_DATA_TIMEOUT_INTERVAL);
                            }
                        }
                    }
                } else if (currentMsg == READ_SYSTEM_TIME_MSG) {
                    //系统时间的回复不做处理
                    if (address != null && address.equals(currentSendAddress)) {
                        if (data.length >= 9 && 0x7E == data[0] && 7 == data[1] && (byte) 0x83 == data[2] && (byte) 0xFF == data[7]) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onSwitchChange(View button, boolean open) {
        // Stores the new on state and sends the whole slot, since the on flag travels in the same
        // status byte as the weekdays.
        if (button == alarmOn) {
            TimingControl.getsInstance().setOn1(open);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
        } else if (button == alarmOff) {
            TimingControl.getsInstance().setOn2(open);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden: closes open pickers, stops the cycle and detaches the callback so replies are no
        // longer handled.
        if (hidden) {
            if (alarmOnTimePickerDialog != null && alarmOnTimePickerDialog.isShowing()) {
                alarmOnTimePickerDialog.dismiss();
            }
            if (alarmOffTimePickerDialog != null && alarmOffTimePickerDialog.isShowing()) {
                alarmOffTimePickerDialog.dismiss();
            }
            removeMessages();
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(null);
        } else {
            setTimeText();
            BluetoothUtil.getInstance().setBluetoothReadTimingCallback(this);
            // Shown again: restarts the check with currentMsg reset. configSuccess is kept, so the
            // same still-configured device is only polled, while a changed or unconfigured one is
            // read again.
            currentMsg = READING_TIMEOUT_MSG;
            handler.sendEmptyMessage(START_SEND_ADDRESS_CHECK);
        }
    }

    @Override
    public void onDestroy() {
        // A page removed while shown was never hidden: its steps and callback stop here.
        removeMessages();
        BluetoothUtil.getInstance().setBluetoothReadTimingCallback(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Stays null for clicks from any other view, so nothing is shown then.
        TimePickerDialog timePickerDialog = null;
        if (v == timeSelectAlarmOn) {
            // Dismisses a picker still open for this row before a new one replaces the field
            // reference.
            if (alarmOnTimePickerDialog != null && alarmOnTimePickerDialog.isShowing()) {
                alarmOnTimePickerDialog.dismiss();
            }
            // Opens in 24-hour mode at the stored slot 0 time; choosing a time stores it, updates
            // the label and sends slot 0 at once.
            alarmOnTimePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_LIGHT,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            TimingControl.getsInstance().setHour1(hourOfDay);
                            TimingControl.getsInstance().setMinute1(minute);
                            timeSelectAlarmOnText
                                    .setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
                        }
                    }, TimingControl.getsInstance().getHour1(), TimingControl.getsInstance().getMinute1(), true);
            timePickerDialog = alarmOnTimePickerDialog;
        } else if (v == timeSelectAlarmOff) {
            if (alarmOffTimePickerDialog != null && alarmOffTimePickerDialog.isShowing()) {
                alarmOffTimePickerDialog.dismiss();
            }
            // Same for slot 1, using the stored slot 1 time and sending slot 1.
            alarmOffTimePickerDialog = new TimePickerDialog(getContext(), TimePickerDialog.THEME_HOLO_LIGHT,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            TimingControl.getsInstance().setHour2(hourOfDay);
                            TimingControl.getsInstance().setMinute2(minute);
                            timeSelectAlarmOffText
                                    .setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
                        }
                    }, TimingControl.getsInstance().getHour2(), TimingControl.getsInstance().getMinute2(), true);
            timePickerDialog = alarmOffTimePickerDialog;
        }
        if (timePickerDialog != null) {
            timePickerDialog.show();
        }
    }

    @Override
    public void onWeekSelectChange(View weekSelectView, int newStatus) {
        // Matches by view identity; the new status is stored as it comes and masked to 7 bits only
        // when the slot is sent.
        if (weekSelectViewAlarmOn == weekSelectView) {
            TimingControl.getsInstance().setWeeks1(newStatus);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG1);
        } else if (weekSelectViewAlarmOff == weekSelectView) {
            TimingControl.getsInstance().setWeeks2(newStatus);
            handler.sendEmptyMessage(SEND_TIMING_SETTINGS_MSG2);
        }
    }


}
