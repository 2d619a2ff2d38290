/*
 * Runs the app's main screen: a row of tabs that swaps six fragments in one container, a left
 * drawer listing device groups and a right drawer of settings. It starts and binds a Bluetooth LE
 * service and takes its callbacks for scan results, connection changes and data reads. It turns
 * these into state changes on DeviceBean entries in CommonControl's group list, where group 0
 * holds scanned devices and group 1 recently connected ones. A task repeating every 500 ms ages
 * those entries and drives connect, read and disconnect timeouts. Handler message 102 alternates
 * between scanning and pausing, and each change ends by refreshing the group adapter.
 */
package com.calderio.colorful.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calderio.colorful.R;
import com.calderio.colorful.adapter.GroupManagerListAdapter;
import com.calderio.colorful.beans.CurrentModeBean;
import com.calderio.colorful.beans.DeviceBean;
import com.calderio.colorful.beans.DeviceGroupBean;
import com.calderio.colorful.callback.BluetoothCallback;
import com.calderio.colorful.callback.BluetoothConnectionPendingCallback;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.fragment.ColorChangeFragment;
import com.calderio.colorful.fragment.ModeFragment;
import com.calderio.colorful.fragment.MusicFragment;
import com.calderio.colorful.fragment.OnlineMusicFragment;
import com.calderio.colorful.fragment.StreamingFragment;
import com.calderio.colorful.fragment.TimingFragment;
import com.calderio.colorful.permission.PermissionReq;
import com.calderio.colorful.permission.PermissionResult;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.utils.LanguageUtil;
import com.calderio.colorful.utils.ListUtil;
import com.calderio.colorful.utils.PermissionsBroadcastUtils;
import com.calderio.colorful.utils.ToastUtil;
import com.calderio.colorful.utils.YyyUtil;
import com.calderio.colorful.views.SwitchButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is itself the listener for tab and menu clicks, list clicks and long clicks, the
 * adapter's per-group buttons, both switches and the Bluetooth callbacks. onCreate and initEvent
 * register it for each of these.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        GroupManagerListAdapter.OnControlerClickListener,
        BluetoothCallback, BluetoothConnectionPendingCallback,
        SwitchButton.OnSwitchListener {

    /**
     * Both the period of the repeating check and the amount each tick adds to a bean's time, so a
     * bean's time tracks milliseconds since its last reset. For example, 16 ticks give 8000, which
     * reaches RECONNECTING_WAIT_INTERVAL.
     */
    private static final int CHECK_TIME_INTERVAL = 500;
    /**
     * An unconfirmed connected recent device waits this long (two ticks) before its state is read.
     * A read-pending device is read again on every tick once its time reaches this value.
     */
    private static final int CONNECTED_TIMEOUT_INTERVAL = 1000;
    private static final int FRAGMENT_SWITCH_INTERVAL = 200;
    /**
     * connect() proceeds only while tryConnectTimes is below this, so a bean gets at most four
     * automatic attempts. onDataRead resets the count of a scanned bean to 0.
     */
    private static final int RCONNECT_TIMES_COUNT_LIMIT = 4;
    /**
     * A recent device stuck in DISCONNECTING is released and set to IDLE once its time reaches
     * 10000 ms.
     */
    private static final int READ_CONNECTION_STATE_TIMEOUT_FORCE_CLOSE_INTERVAL = 10000;
    /**
     * A read-pending recent device that stays unconfirmed for 5000 ms is disconnected.
     */
    private static final int READ_CONNECTION_STATE_TIMEOUT_INTERVAL = 5000;
    /**
     * After each new connection, group 1 is trimmed to this many entries.
     */
    private static final int RECENT_CONNECTED_DEVICES_LIMIT = 20;
    /**
     * A scanned device still CONNECTING after 8000 ms goes back to IDLE, so a later scan result
     * can try it again.
     */
    private static final int RECONNECTING_WAIT_INTERVAL = 8000;
    /**
     * The scan cycle runs a scan for SCAN_START_INTERVAL (4000 ms), then pauses for
     * SCAN_STOP_INTERVAL (3500 ms), and repeats.
     */
    private static final int SCAN_START_INTERVAL = 4000;
    private static final int SCAN_STOP_INTERVAL = 3500;
    private static final String TAG = "MainActivity";

    /**
     * Addresses the user disconnected by tapping. connect() refuses them, so auto-connect does not
     * reconnect them. The set is emptied when auto-connect is switched on and on each refresh, and
     * an address leaves it when the user taps it while idle.
     */
    private Set<String> manualDisconnectSet = new HashSet<>();

    private TextView tvColorChange,tvMusic,tvLMusic,tvMode,tvStreaming,tvTiming;
    private LinearLayout llColorChange,llMusic,llMode,llStreaming,llTiming,llLMusic,llGuide,llCon,
            llLeftMenu,llRightMenu,llPinSequence,llPeeling,llAbout,llFeedback;
    private ImageView ivColorChange,ivMusic,ivLMusic,ivMode,ivStreaming,ivTiming,ivLightManage,ivCurrentMode,
            ivSetting,ivLightManageN,ivSettingN,ivGroupAdd;
    private SwitchButton sbYyy,sbAutoConnect;
    private ExpandableListView elvGroupList;
    private DrawerLayout dlMain;
    private SlideBarButtonListener slideBarButtonListener;
    /**
     * Reused by the drawer listener for getLocationInWindow on every slide callback, so no arrays
     * are allocated per frame.
     */
    private int[] nLocation = new int[2];
    private int[] location = new int[2];
    private Fragment fmColorChange, fmMusic, fmLMusic, fmMode, fmStreaming, fmTiming;
    /**
     * Has one thread that only schedules the periodic check; the check itself is posted to the UI
     * thread. onDestroy shuts it down.
     */
    private ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Same numbering as initFragment, with 5 used for the online music tab. Starting at 5 makes
     * onCreate's onClick(llColorChange) pass the currentMode != 0 guard, so the first tab is
     * actually shown.
     */
    private int currentMode = 5;
    private List<DeviceGroupBean> deviceGroupBeanList;
    private List<DeviceBean> scanList, recentList;
    /**
     * Addresses the user tapped while idle or disconnected. When auto-connect is off, the next
     * scan result for such an address makes one connect attempt, and the address is then removed.
     */
    private final Set<String> manualSets = new HashSet<>();
    /**
     * Time of the last accepted click, used by the tab debounce in onClick.
     */
    private long lastClickTime;
    /**
     * Holds the skin dialog so its button listeners can dismiss it; it is replaced each time
     * showPeelingList runs.
     */
    private AlertDialog dialog;

    private GroupManagerListAdapter groupManagerListAdapter;

    /**
     * Ids of the tab containers. onClick sorts this array and binary-searches it to tell tab
     * clicks from menu clicks.
     */
    private static final int[] fragmentList = {R.id.id_ll_color_change, R.id.id_ll_music, R.id.id_ll_l_music,
            R.id.id_ll_mode, R.id.id_ll_streaming, R.id.id_ll_timing};

    /**
     * Main-looper handler for two message codes: 100 asks for runtime permissions, and 102 drives
     * the scan cycle. Callers remove queued 102 messages before posting a new one, so only one
     * cycle is active.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // For code 100 the permission array in the data bundle is requested through
            // PermissionReq. The outcome is broadcast back with the same array, true on grant and
            // false on denial. A missing or empty array is ignored.
            if (msg.what == 100) {
                String[] permissions = msg.getData().getStringArray("wl.extra.permission");
                if (permissions != null && permissions.length > 0) {
                    PermissionReq.with(MainActivity.this)
                            .permissions(permissions)
                            .result(new PermissionResult() {
                                @Override
                                public void onGranted() {
                                    PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(
                                            MainActivity.this, true, permissions);
                                }

                                @Override
                                public void onDenied() {
                                    PermissionsBroadcastUtils.sendRequestPermissionResultBroadcast(
                                            MainActivity.this, false, permissions);
                                }
                            })
                            .request();
                }
            } else if (msg.what == 102) {
                // arg1 == 1 stops the running scan, otherwise a new scan is started; arg2 != 0 refreshes the lists
                Message message = Message.obtain();
                message.what = 102;
                // Each 102 message schedules the opposite one, so the cycle keeps going until
                // removeMessages(102) or onDestroy clears the queue. Example: a start with arg2 1
                // clears the lists and scans; 4000 ms later a stop runs; 3500 ms after that a
                // start with arg2 0 scans without clearing.
                long delay;
                if (msg.arg1 == 1) {
                    BluetoothUtil.getInstance().stopScanLEDevice(MainActivity.this);
                    message.arg1 = 0;
                    message.arg2 = 0;
                    delay = SCAN_STOP_INTERVAL;
                } else {
                    // Only the first start of a cycle, posted by onBluetoothEnabled or
                    // onRefreshClick, has arg2 set. Follow-on starts scan without pruning the
                    // lists. The flag is also passed on to scanLEDevice.
                    boolean auto = msg.arg2 != 0;
                    if (auto) {
                        clearDataForRefresh();
                    }
                    BluetoothUtil.getInstance().scanLEDevice(MainActivity.this, auto);
                    message.arg1 = 1;
                    message.arg2 = 0;
                    delay = SCAN_START_INTERVAL;
                }
                handler.sendMessageDelayed(message, delay);
            }
        }
    };

    /**
     * Registered with the system in initEvent for two app actions. Permission requests are relayed
     * to the handler as a message. A request to enable Bluetooth opens the system enable dialog
     * with request code 0, which onActivityResult does not act on.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("wl.action.PERMISSIONS")) {
                PermissionsBroadcastUtils.sendPermissionsMessage(intent, handler);
            } else if (action.equals("wl.action.REQUESTENABLEBLUETOOTH")) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            }
        }
    };

    /**
     * Registered through LocalBroadcastManager. When the extra is missing, the mode defaults to
     * currentMode, and switchToMode then does nothing because that mode is already current.
     */
    private final BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE".equals(action)) {
                int mode = intent.getIntExtra("wl.extra.music.service.notification.change.mode", currentMode);
                switchToMode(mode);
            }
        }
    };

    /**
     * Handles tab and menu buttons. onCreate and switchToMode also call it directly to switch
     * tabs, so those calls pass through the same debounce and can be dropped if they come within
     * 200 ms of an earlier click.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int textPressedColor = ContextCompat.getColor(this, R.color.colorTextPressed);
        long elapsed = System.currentTimeMillis() - lastClickTime;
        // binarySearch gives correct results only on a sorted array, and the resource ids are not
        // guaranteed to be declared in ascending order. Sorting the static array in place keeps
        // that precondition.
        Arrays.sort(fragmentList);
        boolean isFragment = Arrays.binarySearch(fragmentList, id) >= 0;
        // Debounce for tab switches. If the last click was at 1000 ms and this one is at 1150 ms,
        // elapsed is 150, which is under 200, so the tab click is dropped. Other buttons are never
        // dropped, but they still reset lastClickTime. The first click after start has
        // lastClickTime 0, so elapsed is large and the click passes.
        if (elapsed > 0 && elapsed < FRAGMENT_SWITCH_INTERVAL) {
            if (isFragment) {
                return;
            }
        }
        lastClickTime = System.currentTimeMillis();
        switch (id) {
            case R.id.id_ll_color_change:
                // Each tab case acts only when that tab is not already current. It resets every
                // tab, highlights this tab's icon and label plus the shared ivCurrentMode icon,
                // shows the fragment, and persists the mode through CurrentModeBean.
                if (currentMode != 0) {
                    resetButtons();
                    ivColorChange.setImageResource(R.drawable.ic_adjust_n);
                    ivCurrentMode.setImageResource(R.drawable.ic_adjust_n);
                    tvColorChange.setTextColor(textPressedColor);
                    initFragment(0);
                    currentMode = 0;
                    CurrentModeBean.saveCurrentMode(this, currentMode);
                }
                break;
            case R.id.id_ll_music:
                if (currentMode != 2) {
                    resetButtons();
                    ivMusic.setImageResource(R.drawable.ic_music_n);
                    ivCurrentMode.setImageResource(R.drawable.ic_music_n);
                    tvMusic.setTextColor(textPressedColor);
                    initFragment(2);
                    currentMode = 2;
                    CurrentModeBean.saveCurrentMode(this, currentMode);
                }
                break;
            // Unlike the other tabs, this one leaves the saved mode as it was. currentMode becomes 5,
            // which matches no tab, so the tab tapped next is shown again. switchToMode has no case
            // that leads here.
            case R.id.id_ll_l_music:
                resetButtons();
                ivLMusic.setImageResource(R.drawable.ic_l_music_n);
                ivCurrentMode.setImageResource(R.drawable.ic_l_music_n);
                tvLMusic.setTextColor(textPressedColor);
                initFragment(5);
                currentMode = 5;
                break;
            case R.id.id_ll_mode:
                if (currentMode != 1) {
                    resetButtons();
                    ivMode.setImageResource(R.drawable.ic_mod_n);
                    ivCurrentMode.setImageResource(R.drawable.ic_mod_n);
                    tvMode.setTextColor(textPressedColor);
                    initFragment(1);
                    currentMode = 1;
                    CurrentModeBean.saveCurrentMode(this, currentMode);
                }
                break;
            case R.id.id_ll_streaming:
                if (currentMode != 3) {
                    resetButtons();
                    ivStreaming.setImageResource(R.drawable.ic_recording_n);
                    ivCurrentMode.setImageResource(R.drawable.ic_recording_n);
                    tvStreaming.setTextColor(textPressedColor);
                    initFragment(3);
                    currentMode = 3;
                    CurrentModeBean.saveCurrentMode(this, currentMode);
                }
                break;
            case R.id.id_ll_timing:
                if (currentMode != 4) {
                    resetButtons();
                    ivTiming.setImageResource(R.drawable.ic_timing_n);
                    ivCurrentMode.setImageResource(R.drawable.ic_timing_n);
                    tvTiming.setTextColor(textPressedColor);
                    initFragment(4);
                    currentMode = 4;
                    CurrentModeBean.saveCurrentMode(this, currentMode);
                }
                break;
            case R.id.id_ll_guide:
                startActivity(GuideActivity.class, new Intent());
                break;
            case R.id.id_iv_group_add:
                // The index passed here is the current group count. showGroupNameDialog uses the
                // index only for renames, so it has no effect when add is true.
                showGroupNameDialog(getString(R.string.string_group_name), "",true, deviceGroupBeanList.size());
                break;
            case R.id.id_iv_light_manage:
                dlMain.openDrawer(llLeftMenu);
                break;
            case R.id.id_iv_setting:
                dlMain.openDrawer(llRightMenu);
                break;
            case R.id.id_ll_pin_sequence:
                startActivity(PinSequenceActivity.class, new Intent());
                break;
            case R.id.id_ll_peeling:
                showPeelingList();
                break;
            case R.id.id_ll_about:
                startActivity(AboutActivity.class, new Intent());
                break;
            case R.id.id_ll_feedback:
                startActivity(FeedbackActivity.class, new Intent());
                break;
        }
    }

    @Override
    public void onSwitchChange(View view, boolean open) {
        if (view.getId() == R.id.id_sb_yyy) {
            if (open) {
                YyyUtil.getInstance().startYyy();
            } else {
                YyyUtil.getInstance().stopYyy();
            }
        } else {
            if (open) {
                manualDisconnectSet.clear();
                manualSets.clear();
            }
            CurrentModeBean.saveAutoConnect(this, open);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The periodic task started in initEvent reads scanList and
        // recentList, which are assigned a few steps later. Its first tick runs 500 ms later on
        // the UI thread, after onCreate has returned. The group list must have at least two
        // groups, since groups 0 and 1 become the scan and recent lists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initEvent();
        deviceGroupBeanList = CommonControl.getInstance().getDeviceGroupBeanList();
        scanList = deviceGroupBeanList.get(0).getDeviceList();
        recentList = deviceGroupBeanList.get(1).getDeviceList();
        groupManagerListAdapter = new GroupManagerListAdapter(this, deviceGroupBeanList);
        groupManagerListAdapter.setOnControlerClickListener(this);
        elvGroupList.setAdapter(groupManagerListAdapter);
        elvGroupList.setOnChildClickListener(this);
        elvGroupList.setOnGroupClickListener(this);
        elvGroupList.setOnItemLongClickListener(this);
        elvGroupList.expandGroup(0);
        // Shows the first tab; this works because currentMode starts at 5. Starting the service
        // and then pruning leaves only scanned entries that are connecting and recent entries that
        // are neither idle nor disconnected.
        onClick(llColorChange);
        doBKService(true);
        clearDataForRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles the same mode-change action as localReceiver when an intent carrying it is
        // delivered to the running instance.
        super.onNewIntent(intent);
        String action = intent.getAction();
        if ("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE".equals(action)) {
            int mode = intent.getIntExtra("wl.extra.music.service.notification.change.mode", currentMode);
            switchToMode(mode);
        }
    }

    @Override
    protected void onDestroy() {
        // Queued scan messages and delayed connects are dropped first, so none run after teardown.
        // Shutting down the executor stops further ticks, though a tick already posted to the UI
        // thread may still run. Then the service is stopped and unbound and both receivers are
        // unregistered.
        handler.removeCallbacksAndMessages(null);
        executorService.shutdown();
        dlMain.removeDrawerListener(slideBarButtonListener);
        doBKService(false);
        unregisterReceiver(receiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Looks up every view. The online music tab is hidden unless LanguageUtil.isChnMode(). The
     * background always starts with the first skin, and the switch position comes from the saved
     * auto-connect setting.
     */
    private void initView() {
        tvColorChange = findViewById(R.id.id_tv_color_change);
        tvMusic = findViewById(R.id.id_tv_music);
        tvLMusic = findViewById(R.id.id_tv_l_music);
        tvMode = findViewById(R.id.id_tv_mode);
        tvStreaming = findViewById(R.id.id_tv_streaming);
        tvTiming = findViewById(R.id.id_tv_timing);
        llGuide = findViewById(R.id.id_ll_guide);
        ivGroupAdd = findViewById(R.id.id_iv_group_add);
        sbYyy = findViewById(R.id.id_sb_yyy);
        sbAutoConnect = findViewById(R.id.id_sb_auto_connect);
        ivColorChange = findViewById(R.id.id_iv_color_change);
        ivMusic = findViewById(R.id.id_iv_music);
        ivLMusic = findViewById(R.id.id_iv_l_music);
        ivMode = findViewById(R.id.id_iv_mode);
        ivStreaming = findViewById(R.id.id_iv_streaming);
        ivTiming = findViewById(R.id.id_iv_timing);
        ivLightManage = findViewById(R.id.id_iv_light_manage);
        ivCurrentMode = findViewById(R.id.id_iv_current_mode);
        ivSetting = findViewById(R.id.id_iv_setting);
        ivLightManageN = findViewById(R.id.id_iv_light_manage_n);
        ivSettingN = findViewById(R.id.id_iv_setting_n);
        llCon = findViewById(R.id.id_ll_con);
        llColorChange = findViewById(R.id.id_ll_color_change);
        llMusic = findViewById(R.id.id_ll_music);
        llMode = findViewById(R.id.id_ll_mode);
        llStreaming = findViewById(R.id.id_ll_streaming);
        llTiming = findViewById(R.id.id_ll_timing);
        llLMusic = findViewById(R.id.id_ll_l_music);
        if (!LanguageUtil.isChnMode()) {
            llLMusic.setVisibility(View.GONE);
        }
        llLeftMenu = findViewById(R.id.id_ll_left_menu);
        llRightMenu = findViewById(R.id.id_ll_right_menu);
        llPinSequence = findViewById(R.id.id_ll_pin_sequence);
        llPeeling = findViewById(R.id.id_ll_peeling);
        llAbout = findViewById(R.id.id_ll_about);
        llFeedback = findViewById(R.id.id_ll_feedback);
        elvGroupList = findViewById(R.id.id_elv_group_list);
        dlMain = findViewById(R.id.id_dl_main);
        llCon.setBackgroundResource(R.drawable.ic_dark);
        if (CurrentModeBean.getAutoConnect(this)) {
            sbAutoConnect.openButton();
        } else {
            sbAutoConnect.closeButton();
        }
    }

    /**
     * Wires click and switch listeners and the drawer listener. It registers this activity for
     * connection-pending notices and registers the system receiver. It starts the 500 ms check and
     * registers the local receiver, and onDestroy undoes these registrations.
     */
    private void initEvent() {
        ivGroupAdd.setOnClickListener(this);
        llColorChange.setOnClickListener(this);
        llLMusic.setOnClickListener(this);
        llMode.setOnClickListener(this);
        llMusic.setOnClickListener(this);
        llStreaming.setOnClickListener(this);
        llTiming.setOnClickListener(this);
        llGuide.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        llPinSequence.setOnClickListener(this);
        llPeeling.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        sbYyy.setOnSwitchListener(this);
        sbAutoConnect.setOnSwitchListener(this);
        ivLightManage.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        slideBarButtonListener = new SlideBarButtonListener();
        dlMain.addDrawerListener(slideBarButtonListener);
        BluetoothUtil.getInstance().setBluetoothConnectionPendingCallback(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wl.action.REQUESTENABLEBLUETOOTH");
        intentFilter.addAction("wl.action.PERMISSIONS");
        registerReceiver(receiver, intentFilter);
        // periodically checks connection timeouts of scanned and recently connected devices
        executorService.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "scheduleAtFixedRate");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean changed = false;
                        // In the scan list only CONNECTING beans age. At 8000 ms a bean goes back
                        // to IDLE in every group, and its Bluetooth resources are released.
                        // connect() can then try it again on the next scan result, up to four
                        // attempts in total.
                        synchronized (scanList) {
                            for (int i = 0; i < scanList.size(); i++) {
                                DeviceBean bean = scanList.get(i);
                                if (bean.getState() == DeviceBean.DEVICE_STATE_CONNECTING) {
                                    bean.setTime(bean.getTime() + CHECK_TIME_INTERVAL);
                                    if (bean.getTime() >= RECONNECTING_WAIT_INTERVAL) {
                                        Log.d(TAG, "scheduleAtFixedRate --> connecting timeout = " + bean.getAddress());
                                        bean.setTime(0);
                                        bean.setState(DeviceBean.DEVICE_STATE_IDLE);
                                        changeAllStateInGroup(bean.getAddress(), bean.getState(), false);
                                        BluetoothUtil.getInstance().releaseResource(MainActivity.this, bean.getAddress());
                                        changed = true;
                                    }
                                }
                            }
                        }
                        // Recent beans age on every tick, whatever their state. A connected but
                        // unconfirmed bean becomes READ_PENDING after 1000 ms. It is then read on
                        // each tick from 1000 to 4500 ms (8 reads), disconnected at 5000 ms and
                        // set to DISCONNECTING, and released to IDLE 10000 ms later, about 16 s in
                        // all. A confirming onDataRead stops this, because confirmed beans match
                        // none of the branches.
                        synchronized (recentList) {
                            for (int i = 0; i < recentList.size(); i++) {
                                DeviceBean bean = recentList.get(i);
                                bean.setTime(bean.getTime() + CHECK_TIME_INTERVAL);
                                if (bean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTING) {
                                    if (bean.getTime() >= READ_CONNECTION_STATE_TIMEOUT_FORCE_CLOSE_INTERVAL) {
                                        Log.d(TAG, "scheduleAtFixedRate --> connection timeout2 = " + bean.getAddress());
                                        BluetoothUtil.getInstance().releaseResource(MainActivity.this, bean.getAddress());
                                        bean.setState(DeviceBean.DEVICE_STATE_IDLE);
                                        changeAllStateInGroup(bean.getAddress(), bean.getState(), false);
                                        changed = true;
                                    }
                                } else if (bean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING) {
                                    if (bean.getTime() >= READ_CONNECTION_STATE_TIMEOUT_INTERVAL) {
                                        Log.d(TAG, "scheduleAtFixedRate --> connection timeout1 = " + bean.getAddress());
                                        BluetoothUtil.getInstance().disconnectDevice(MainActivity.this, bean.getAddress());
                                        bean.setTime(0);
                                        bean.setState(DeviceBean.DEVICE_STATE_DISCONNECTING);
                                        changeAllStateInGroup(bean.getAddress(), bean.getState(), false);
                                    } else if (bean.getTime() >= CONNECTED_TIMEOUT_INTERVAL) {
                                        Log.d(TAG, "scheduleAtFixedRate --> reading connection2 = " + bean.getAddress());
                                        BluetoothUtil.getInstance().readConnectionState(MainActivity.this, bean.getAddress());
                                    }
                                } else if (!bean.isConfirmConnected() && bean.getState() == DeviceBean.DEVICE_STATE_CONNECTED) {
                                    if (bean.getTime() >= CONNECTED_TIMEOUT_INTERVAL) {
                                        Log.d(TAG, "scheduleAtFixedRate --> reading connection1 = " + bean.getAddress());
                                        bean.setTime(0);
                                        bean.setState(DeviceBean.DEVICE_STATE_READ_PENDING);
                                        changeAllStateInGroup(bean.getAddress(), bean.getState(), bean.isConfirmConnected());
                                        BluetoothUtil.getInstance().readConnectionState(MainActivity.this, bean.getAddress());
                                    }
                                }
                            }
                        }
                        // The adapter is refreshed only for transitions that set changed, which
                        // are the release and timeout paths above.
                        if (changed) {
                            groupManagerListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, CHECK_TIME_INTERVAL, CHECK_TIME_INTERVAL, TimeUnit.MILLISECONDS);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("wl.action.music.MUSIC_SERVICE_NOTIFICATION_CHANGE_MODE");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localIntentFilter);
    }

    /**
     * Fragments are created on first visit and then kept, so each tab keeps its state. Every call
     * hides all existing fragments and then adds or shows one. An index outside 0 to 5 just hides
     * them all. The transaction commits asynchronously.
     */
    private void initFragment(int index) {
        @SuppressLint("CommitTransaction")
        FragmentTransaction fmTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fmTransaction);
        switch (index) {
            case 0:
                if (fmColorChange == null) {
                    fmColorChange = new ColorChangeFragment();
                    fmTransaction.add(R.id.id_fl_container, fmColorChange);
                } else {
                    fmTransaction.show(fmColorChange);
                }
                break;
            case 1:
                if (fmMode == null) {
                    fmMode = new ModeFragment();
                    fmTransaction.add(R.id.id_fl_container, fmMode);
                } else {
                    fmTransaction.show(fmMode);
                }
                break;
            case 5:
                if (fmLMusic == null) {
                    fmLMusic = new OnlineMusicFragment();
                    fmTransaction.add(R.id.id_fl_container, fmLMusic);
                } else {
                    fmTransaction.show(fmLMusic);
                }
                break;
            case 2:
                if (fmMusic == null) {
                    fmMusic = new MusicFragment();
                    fmTransaction.add(R.id.id_fl_container, fmMusic);
                } else {
                    fmTransaction.show(fmMusic);
                }
                break;
            case 3:
                if (fmStreaming == null) {
                    fmStreaming = new StreamingFragment();
                    fmTransaction.add(R.id.id_fl_container, fmStreaming);
                } else {
                    fmTransaction.show(fmStreaming);
                }
                break;
            case 4:
                if (fmTiming == null) {
                    fmTiming = new TimingFragment();
                    fmTransaction.add(R.id.id_fl_container, fmTiming);
                } else {
                    fmTransaction.show(fmTiming);
                }
                break;
        }
        fmTransaction.commit();
    }

    /**
     * Hides each fragment that has been created; fragments never created are skipped.
     */
    private void hideFragment(FragmentTransaction fmTransaction) {
        if (fmColorChange != null) {
            fmTransaction.hide(fmColorChange);
        }
        if (fmMusic != null) {
            fmTransaction.hide(fmMusic);
        }
        if (fmMode != null) {
            fmTransaction.hide(fmMode);
        }
        if (fmStreaming != null) {
            fmTransaction.hide(fmStreaming);
        }
        if (fmTiming != null) {
            fmTransaction.hide(fmTiming);
        }
        if (fmLMusic != null) {
            fmTransaction.hide(fmLMusic);
        }
    }

    /**
     * Puts every tab back to its unselected icon and normal text color before onClick highlights
     * the chosen one.
     */
    private void resetButtons() {
        ivColorChange.setImageResource(R.drawable.ic_adjust_u);
        ivMusic.setImageResource(R.drawable.ic_music_u);
        ivLMusic.setImageResource(R.drawable.ic_l_music_u);
        ivMode.setImageResource(R.drawable.ic_mod_u);
        ivStreaming.setImageResource(R.drawable.ic_recording_u);
        ivTiming.setImageResource(R.drawable.ic_timing_u);
        int textNormalColor = ContextCompat.getColor(this, R.color.colorTextNormal);
        tvColorChange.setTextColor(textNormalColor);
        tvMusic.setTextColor(textNormalColor);
        tvLMusic.setTextColor(textNormalColor);
        tvMode.setTextColor(textNormalColor);
        tvStreaming.setTextColor(textNormalColor);
        tvTiming.setTextColor(textNormalColor);
    }

    /**
     * The service intent names an action and is limited to this app's package. Starting also
     * registers this activity as BluetoothUtil's service callback and binds the service. Stopping
     * clears the callback and unbinds.
     */
    private void doBKService(boolean start) {
        Intent intent = new Intent("wl.action.service.BluetoothLEService");
        intent.setPackage(getPackageName());
        if (start) {
            startService(intent);
        } else {
            stopService(intent);
        }
        if (start) {
            BluetoothUtil.getInstance().setBluetoothServiceCallback(this);
            BluetoothUtil.getInstance().bindService(this);
        } else {
            BluetoothUtil.getInstance().setBluetoothServiceCallback(null);
            BluetoothUtil.getInstance().unbindService(this);
        }
    }

    /**
     * The add flag chooses between creating a group and renaming the group at index. The existing
     * name is preselected, so typing replaces it. An empty name only shows a toast, and the dialog
     * closes either way because standard AlertDialog buttons dismiss it.
     */
    private void showGroupNameDialog(String title, String name, boolean add, int index) {
        final EditText inputName = new EditText(this);
        inputName.setText(name);
        inputName.setSelection(0, name.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setIcon(android.R.drawable.ic_menu_edit)
                .setView(inputName)
                .setNegativeButton(getString(android.R.string.cancel), null)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        String name = inputName.getText().toString();
                        if (name == null || name.isEmpty()) {
                            ToastUtil.showToast(MainActivity.this, R.string.string_empty_data);
                        } else {
                            if (add) {
                                CommonControl.getInstance().addNewGroup(name);
                            } else {
                                CommonControl.getInstance().renameGroup(index, name);
                            }
                            groupManagerListAdapter.notifyDataSetChanged();
                        }
                    }
                });
        AlertDialog nameDialog = builder.create();
        // let the dialog take focus so the soft keyboard can be shown
        nameDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        nameDialog.show();
    }

    /**
     * Each choice is saved as soon as it is tapped. Complete applies the saved skin as a
     * background, where values 0 to 3 map to four drawables and any other value leaves the
     * background as it is. Cancel only dismisses, so a choice saved before it stays saved even
     * though the background does not change.
     */
    private void showPeelingList() {
        String[] peelings = getResources().getStringArray(R.array.peelings);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setSingleChoiceItems(peelings, CurrentModeBean.getSkin(this), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CurrentModeBean.saveSkin(MainActivity.this, which);
                    }
                });
        builder.setPositiveButton(getString(R.string.string_dialog_complete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (CurrentModeBean.getSkin(MainActivity.this)) {
                    case 0:
                        llCon.setBackgroundResource(R.drawable.ic_dark);
                        break;
                    case 1:
                        llCon.setBackgroundResource(R.drawable.ic_bright);
                        break;
                    case 2:
                        llCon.setBackgroundResource(R.drawable.ic_girl);
                        break;
                    case 3:
                        llCon.setBackgroundResource(R.drawable.ic_boys);
                        break;
                }
                MainActivity.this.dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.string_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Runs on start and at the beginning of each refresh cycle. It empties both manual sets and
     * prunes both device lists, and refreshes the adapter only if something was removed.
     */
    private void clearDataForRefresh() {
        manualDisconnectSet.clear();
        manualSets.clear();
        boolean changed = clearScanList();
        changed = clearRecentList(changed);
        if (changed)
            groupManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only CONNECTING entries, so an attempt in progress is still timed by the periodic
     * check. The index steps back after each removal so the next element is not skipped. Example:
     * [idle, connecting, idle] removes index 0, then keeps connecting at 0, then removes the idle
     * at 1, leaving [connecting].
     */
    private boolean clearScanList() {
        boolean changed = false;
        synchronized (scanList) {
            for (int i = 0; i < scanList.size(); i++) {
                DeviceBean bean = scanList.get(i);
                if (bean.getState() != DeviceBean.DEVICE_STATE_CONNECTING) {
                    scanList.remove(i);
                    i--;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Deletes through CommonControl.deleteDevice(1, i) rather than on recentList directly. The i--
     * step assumes each deletion shortens recentList by one. The incoming flag is carried through,
     * so the result is true if either list changed.
     */
    private boolean clearRecentList(boolean changed) {
        synchronized (scanList) {
            for (int i = 0; i < recentList.size(); i++) {
                DeviceBean bean = recentList.get(i);
                if (bean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED
                        || bean.getState() == DeviceBean.DEVICE_STATE_IDLE) {
                    CommonControl.getInstance().deleteDevice(1, i);
                    i--;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Every queued scan message is dropped. If Bluetooth is on, a new cycle with list pruning
     * starts 100 ms later. If it is off, no cycle is scheduled again.
     */
    @Override
    public void onBluetoothEnabled(boolean isEnabled) {
        handler.removeMessages(102);
        if (isEnabled) {
            Message msg = Message.obtain();
            msg.what = 102;
            msg.arg1 = 0;
            msg.arg2 = 1;
            handler.sendMessageDelayed(msg, 100L);
        }
    }

    /**
     * Counts only scanList entries that are connecting, disconnecting, read pending, or connected
     * but unconfirmed. Example: [connecting, idle, connected unconfirmed] gives 2.
     */
    @Override
    public int getPendingDeviceCount() {
        int pendingDeviceCount = 0;
        for (int i = 0; i < scanList.size(); i++) {
            DeviceBean bean = scanList.get(i);
            if (bean.getState() == DeviceBean.DEVICE_STATE_CONNECTING
                    || bean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTING
                    || bean.getState() == DeviceBean.DEVICE_STATE_READ_PENDING
                    || (bean.getState() == DeviceBean.DEVICE_STATE_CONNECTED && !bean.isConfirmConnected())) {
                pendingDeviceCount++;
            }
        }
        return pendingDeviceCount;
    }

    @Override
    public void onConnectionPending(boolean pendingConnection) {
        if (pendingConnection) {
            ToastUtil.showToast(this, R.string.string_connection_pending);
        }
    }

    /**
     * Goes through onClick so the icons, fragment and saved mode update exactly as for a tap.
     * Modes outside 0 to 4, including 5, are ignored, as is the mode already shown.
     */
    private void switchToMode(int mode) {
        if (mode != currentMode) {
            switch (mode) {
                case 0:
                    onClick(llColorChange);
                    break;
                case 1:
                    onClick(llMode);
                    break;
                case 2:
                    onClick(llMusic);
                    break;
                case 3:
                    onClick(llStreaming);
                    break;
                case 4:
                    onClick(llTiming);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (100 == requestCode) {
            if (resultCode != RESULT_CANCELED) {
                groupManagerListAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The connect request runs 2000 ms later on the handler. onDestroy's
     * removeCallbacksAndMessages cancels any that are still pending.
     */
    private void connectDevice(String address) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothUtil.getInstance().connectDevice(MainActivity.this, address);
            }
        }, 2000L);
    }

    /**
     * Proceeds only for an address not manually disconnected, in IDLE or DISCONNECTED state, with
     * fewer than four attempts. Example: an idle bean with 3 attempts gets a fourth and reaches 4,
     * and later calls are refused until onDataRead resets the count. All copies become CONNECTING
     * with time 0, which starts the 8000 ms timeout.
     */
    private boolean connect(boolean changed, String address, DeviceBean bean) {
        if (!manualDisconnectSet.contains(address)
                && (bean.getState() == DeviceBean.DEVICE_STATE_IDLE || bean.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED)
                && bean.getTryConnectTimes() < RCONNECT_TIMES_COUNT_LIMIT) {
            connectDevice(address);
            bean.setTryConnectTimes(bean.getTryConnectTimes() + 1);
            bean.setTime(0);
            bean.setState(DeviceBean.DEVICE_STATE_CONNECTING);
            changeAllStateInGroup(bean.getAddress(), bean.getState(), false);
            changed = true;
        }
        return changed;
    }

    /**
     * Auto-connect applies connect()'s rules to every scanned address without checking manualSets.
     */
    private boolean autoConnect(boolean changed, String address, DeviceBean bean) {
        return connect(changed, address, bean);
    }

    /**
     * The address is removed even when connect() refuses it, so one tap gives at most one attempt,
     * on the next scan result for that address.
     */
    private Boolean manualConnect(boolean changed, String address, DeviceBean bean) {
        if (manualSets.contains(address)) {
            changed = connect(changed, address, bean);
            manualSets.remove(address);
        }
        return changed;
    }

    /**
     * Sets the target class and limits the intent to this app's package before launching.
     */
    private void startActivity(Class<?> cls, Intent intent) {
        intent.setPackage(getPackageName());
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * The same address can appear in several groups. Each copy gets the same state and
     * confirmation flag, and its time restarts at 0, so each copy's timeout counts from this change.
     */
    private void changeAllStateInGroup(String address, int state, boolean isConfirmConnected) {
        List<DeviceBean> list = ListUtil.findInGroupBeanList(address);
        // A null result leaves every bean untouched.
        if (list != null) {
            for (DeviceBean bean : list) {
                bean.setState(state);
                bean.setConfirmConnected(isConfirmConnected);
                bean.setTime(0);
            }
        }
    }

    @Override
    public boolean onDeviceLightOnClick(int groupIndex, int deviceIndex) {
        DeviceBean device = groupManagerListAdapter.getDevice(groupIndex, deviceIndex);
        device.setOn(!device.isOn());
        BluetoothUtil.getInstance().sendLightOn(MainActivity.this, device.getAddress(), device.isOn(), true);
        return true;
    }

    @Override
    public boolean onGroupLightOnClick(int groupIndex) {
        deviceGroupBeanList.get(groupIndex).setOn(!deviceGroupBeanList.get(groupIndex).isOn());
        BluetoothUtil.getInstance().sendLightOn(MainActivity.this,
                CommonControl.getInstance().getConnectedAddressList(groupIndex),
                deviceGroupBeanList.get(groupIndex).isOn(), true);
        return true;
    }

    @Override
    public boolean onRefreshClick(int groupIndex) {
        synchronized (scanList) {
            scanList.clear();
            groupManagerListAdapter.notifyDataSetChanged();
        }
        handler.removeMessages(102);
        BluetoothUtil.getInstance().stopScanLEDevice(MainActivity.this);
        Message msg = Message.obtain();
        msg.what = 102;
        msg.arg1 = 0;
        msg.arg2 = 1;
        handler.sendMessageDelayed(msg, 500L);
        return true;
    }

    @Override
    public boolean onAddClick(int groupIndex) {
        Intent intent = new Intent();
        intent.putExtra("wl.extra.group.index", groupIndex);
        intent.setPackage(getPackageName());
        intent.setClass(this, DevicePickActivity.class);
        startActivityForResult(intent, 100);
        return false;
    }

    @Override
    public boolean onRenameClick(int groupIndex) {
        showGroupNameDialog(getString(R.string.string_rename), deviceGroupBeanList.get(groupIndex).getGroupName(), false, groupIndex);
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object object = adapterView.getAdapter().getItem(position);
        if (object instanceof DeviceBean) {
            Integer groupIndex = (Integer) view.getTag(R.id.tag_group_index);
            Integer deviceIndex = (Integer) view.getTag(R.id.tag_device_index);
            if (groupIndex <= 1) return false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_menu_delete)
                    .setTitle(groupManagerListAdapter.getDevice(groupIndex, deviceIndex).getDeviceName())
                    .setMessage(getString(R.string.string_delete_device))
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CommonControl.getInstance().deleteDevice(groupIndex, deviceIndex);
                            groupManagerListAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        } else if (object instanceof DeviceGroupBean) {
            Integer groupIndex = (Integer) view.getTag(R.id.tag_group_index);
            DeviceGroupBean deviceGroupBean = (DeviceGroupBean) object;
            if (groupIndex <= 1) return false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_menu_delete)
                    .setTitle(deviceGroupBean.getGroupName())
                    .setMessage(getString(R.string.string_delete_group))
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CommonControl.getInstance().deleteDeviceGroup(deviceGroupBean.getId());
                            groupManagerListAdapter.notifyDataSetChanged();
                        }
                    })
                    .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.show();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Integer groupIndex = (Integer) v.getTag(R.id.tag_group_index);
        if (deviceGroupBeanList.get(groupIndex).isSelected()) return false;
        CommonControl.getInstance().setSelectGroup(groupIndex);
        groupManagerListAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Integer groupIndex = (Integer) v.getTag(R.id.tag_group_index);
        Integer deviceIndex = (Integer) v.getTag(R.id.tag_device_index);
        if (deviceGroupBeanList.size() <= 0) return true;
        DeviceBean device = groupManagerListAdapter.getDevice(groupIndex, deviceIndex);
        String address = device.getAddress();
        if (device.getState() == DeviceBean.DEVICE_STATE_CONNECTED
                || device.getState() == DeviceBean.DEVICE_STATE_READ_PENDING) {
            manualDisconnectSet.add(address);
            changeAllStateInGroup(address, DeviceBean.DEVICE_STATE_DISCONNECTING, false);
            device.setTime(0);
            BluetoothUtil.getInstance().disconnectDevice(MainActivity.this, address);
        } else if (device.getState() == DeviceBean.DEVICE_STATE_IDLE
                || device.getState() == DeviceBean.DEVICE_STATE_DISCONNECTED) {
            manualDisconnectSet.remove(address);
            manualSets.add(address);
        }
        CommonControl.getInstance().setSelectDevice(address);
        groupManagerListAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionReq.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConnectionStateChange(String name, String address, int state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onConnectionStateChange, state = " + state + ", scanList = " + scanList.size()
                + ", connectList = " + recentList.size());
                if (state == DeviceBean.DEVICE_STATE_CONNECTED) {
                    DeviceBean bean = new DeviceBean(address, name, state);
                    CommonControl.getInstance().addNewControlBean(bean, 1, true, true);
                    int recentLimit = RECENT_CONNECTED_DEVICES_LIMIT;
                    for (int i = recentLimit, l = recentList.size(); i < l; i++) {
                        CommonControl.getInstance().deleteDevice(1, recentLimit);
                    }
                } else {
                    synchronized (scanList) {
                        int index = ListUtil.containsDeviceBean(scanList, address);
                        if (index != -1) {
                            DeviceBean bean = scanList.get(index);
                            bean.setTime(0);
                        }
                    }
                    BluetoothUtil.getInstance().releaseResource(MainActivity.this, address);
                }
                changeAllStateInGroup(address, state, false);
                groupManagerListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onScanResult(String name, String address) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (recentList) {
                    int index = ListUtil.containsDeviceBean(recentList, address);
                    if (index != -1) {
                        DeviceBean bean = recentList.get(index);
                        if (bean.getState() != DeviceBean.DEVICE_STATE_DISCONNECTED && bean.getState() != DeviceBean.DEVICE_STATE_IDLE) {
                            Log.w(TAG, "onScanResult: connected device found!!!");
                            return;
                        }
                    }
                }
                synchronized (scanList) {
                    boolean changed = false;
                    DeviceBean bean;
                    int index = ListUtil.containsDeviceBean(scanList, address);
                    if (index == -1) {
                        bean = new DeviceBean(address, name, DeviceBean.DEVICE_STATE_IDLE);
                        scanList.add(bean);
                        changed = true;
                    } else {
                        bean = scanList.get(index);
                    }
                    if (CurrentModeBean.getAutoConnect(MainActivity.this)) {
                        changed = autoConnect(changed, address, bean);
                    } else {
                        changed = manualConnect(changed, address, bean);
                    }
                    if (changed) {
                        groupManagerListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onDataRead(String address, byte[] bytes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onDataRead, address = " + address);
                int index = ListUtil.containsDeviceBean(scanList, address);
                if (index != -1) {
                    scanList.get(index).setTryConnectTimes(0);
                }
                index = ListUtil.containsDeviceBean(recentList, address);
                if (index != -1) {
                    DeviceBean bean = recentList.get(index);
                    if (!bean.isConfirmConnected()) {
                        bean.setState(DeviceBean.DEVICE_STATE_CONNECTED);
                        bean.setTime(0);
                        bean.setConfirmConnected(true);
                        changeAllStateInGroup(address, DeviceBean.DEVICE_STATE_CONNECTED, true);
                        BluetoothUtil.getInstance().sendSystemTime(MainActivity.this, bean.getAddress(), false);
                        groupManagerListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (dlMain != null) {
            if (dlMain.isDrawerOpen(llRightMenu)) {
                dlMain.closeDrawer(llRightMenu);
                return;
            } else if (dlMain.isDrawerOpen(llLeftMenu)) {
                dlMain.closeDrawer(llLeftMenu);
                return;
            }
        }
        moveTaskToBack(true);
    }

    /**
     * On each drawer slide it compares the horizontal window position of each toolbar button with
     * its N counterpart. ivLightManage is shown only while its N copy is left of it, and ivSetting
     * is hidden only in that case. The open, close and state callbacks do nothing.
     */
    private class SlideBarButtonListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            ivLightManageN.getLocationInWindow(nLocation);
            ivLightManage.getLocationInWindow(location);
            if (nLocation[0] < location[0]) {
                ivLightManage.setVisibility(View.VISIBLE);
            } else {
                ivLightManage.setVisibility(View.INVISIBLE);
            }
            ivSettingN.getLocationInWindow(nLocation);
            ivSetting.getLocationInWindow(location);
            if (nLocation[0] < location[0]) {
                ivSetting.setVisibility(View.INVISIBLE);
            } else {
                ivSetting.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }
}
