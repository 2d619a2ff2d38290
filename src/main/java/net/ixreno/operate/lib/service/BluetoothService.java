/*
 * An Android Service that finds and connects two kinds of BLE light devices and turns start
 * intents into device commands. onCreate checks BLE support, sets the FastBle scan rule, registers
 * a broadcast receiver and starts a worker HandlerThread. Host devices come from BleManager scans
 * and are tracked through BluetoothGlobalHost; when sIsAutoConnectDevice is set they are connected
 * at once. Iridescence devices come from the legacy BluetoothAdapter.startLeScan and are tracked
 * through IridescenceGlobal. mIsStarted, set in onStartCommand, and mIsBluetoothEnabled gate every
 * rescan, while two daemon Timers act as a scan watchdog and an offline timeout.
 */
package net.ixreno.operate.lib.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import net.ixreno.operate.lib.R;
import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.bean.IridescenceGlobal;
import net.ixreno.operate.lib.callback.BluetoothCallback;
import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.instruction.ChangeBrightness;
import net.ixreno.operate.lib.instruction.ChangeColor;
import net.ixreno.operate.lib.instruction.ChangeColorBrightness;
import net.ixreno.operate.lib.instruction.ChangeDiy;
import net.ixreno.operate.lib.instruction.ChangeEffect;
import net.ixreno.operate.lib.instruction.ChangeEnterConfigMode;
import net.ixreno.operate.lib.instruction.ChangeIridescenceMode;
import net.ixreno.operate.lib.instruction.ChangeLight;
import net.ixreno.operate.lib.instruction.ChangeLineSequence;
import net.ixreno.operate.lib.instruction.ChangeMode;
import net.ixreno.operate.lib.instruction.ChangeMusicColor;
import net.ixreno.operate.lib.instruction.ChangePauseStart;
import net.ixreno.operate.lib.instruction.ChangeRhythm;
import net.ixreno.operate.lib.instruction.ChangeSens;
import net.ixreno.operate.lib.instruction.ChangeSpeed;
import net.ixreno.operate.lib.instruction.ChangeSync;
import net.ixreno.operate.lib.instruction.Instruction;
import net.ixreno.operate.lib.port.Actions;
import net.ixreno.operate.lib.utils.PermissionsUtils;

/**
 * Bound clients reach this instance through BluetoothServiceBinder and register a
 * BluetoothCallback, while started clients drive it through the actions handled in onStartCommand.
 */
@SuppressWarnings(value = {"all"})
public class BluetoothService extends Service {
    // Created in init and quit in onDestroy; it stays null when onCreate stops at the BLE support
    // check.
    private HandlerThread mThread;
    private BluetoothAdapter mAdapter;
    // Runs on mThread's looper; every rescan is posted here with a 500 ms delay so a
    // just-cancelled scan can settle first.
    public Handler mWorkHandler;
    // Lets the Timer thread and the scan callbacks hand UI-facing work, such as offline notices
    // and connectIridescence, to the main thread.
    private Handler mMainHandler;
    // May be null; every state notification checks it first, and in connect() the
    // BluetoothGlobalHost state is only updated inside that check.
    private BluetoothCallback mBluetoothCallback;
    // A daemon Timer, so its thread never keeps the process alive; it runs mTask, the one-second
    // offline timeout from startTimer.
    private Timer mTimer = new Timer(true);
    private TimerTask mTask;
    // Runs mScanTask, the three-second watchdog from reopenedScanTimer that restarts a scan which
    // has produced no result.
    private Timer mScanTimer = new Timer(true);
    private TimerTask mScanTask;
    // 服务是否已经开启
    private boolean mIsStarted = false;
    // 混色设备扫描是否已开启
    private boolean mIsIrScanStarted = false;
    // 蓝牙是否开启标志
    private boolean mIsBluetoothEnabled = false;
    // 是否有指定设备
    private boolean mHasSpecifiedDevice = false;

    // Maps each command action to the Instruction class that handles it; onStartCommand builds a
    // new instance per intent with newInstance(), so every mapped class needs an accessible
    // no-argument constructor.
    public static Map<String, Class<? extends Instruction>> sInstructionByAction = new HashMap<>();

    static {
        // Filled once when the class loads; a new command needs an action constant and one more
        // entry here.
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR, ChangeColor.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR_BRIGHTNESS, ChangeColorBrightness.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_BRIGHTNESS, ChangeBrightness.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_SPEED, ChangeSpeed.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MODE, ChangeMode.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_SWITCH_LIGHT, ChangeLight.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_DIY, ChangeDiy.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_RHYTHM, ChangeRhythm.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_SENSITIVITY, ChangeSens.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MUSIC_COLOR, ChangeMusicColor.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_LINE_SEQUENCE, ChangeLineSequence.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_EFFECT, ChangeEffect.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_MODE_IR, ChangeIridescenceMode.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_PAUSE_START, ChangePauseStart.class);
        sInstructionByAction.put(Actions.ACTION_BLUETOOTH_LE_SERVICE_ENTER_CONFIG_MODE, ChangeEnterConfigMode.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder per bind; getService returns the outer service so clients can call
        // setBluetoothCallback and the status getters.
        return new BluetoothServiceBinder();
    }

    public class BluetoothServiceBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    @Override
    public void onCreate() {
        // checkBluetoothSupport also assigns mAdapter, so it must run before anything that reads
        // the adapter.
        super.onCreate();
        // 检查设备是否支持 BLE
        if (!checkBluetoothSupport()) {
            // Nothing was registered, so onDestroy has no receiver to unregister.
            receiver = null;
            return;
        }
        // The receiver is registered before init creates mWorkHandler, which is harmless: the
        // receiver runs on the main thread, and that thread is busy in onCreate until init has
        // finished.
        initScan();
        initBroadcast();
        init();
        // With Bluetooth off, a dialog that can't be cancelled asks the user to turn it on, and
        // the ACTION_STATE_CHANGED branch takes over later. Otherwise a permission request is
        // sent, and the ACTION_REQUEST_PERMISSION_RESULT branch of the receiver is what starts the
        // first scan.
        if (mAdapter != null && !mAdapter.isEnabled()) {
            MessageDialog.show(R.string.bluetooth_prompt_turn_on_ble,
                    R.string.bluetooth_able_to_control_the_device_please_turn_on_Ble,
                    R.string.bluetooth_determine).setCancelable(false)
                    .setOkButtonClickListener((baseDialog, v) -> {
                        baseDialog.dismiss();
                        return false;
                    });
        } else {
            PermissionsUtils.sendRequestPermissionBroadcast(this);
        }
    }

    private void init() {
        // 启动线程
        mThread = new HandlerThread(BluetoothConstant.BLUETOOTH_NAME_SERVER_WORK_THREAD);
        mThread.start();
        // getLooper() waits for the looper of a started thread, so mThread.start() has to come
        // first.
        mWorkHandler = new Handler(mThread.getLooper());
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    private void initBroadcast() {
        // The receiver handles four actions: two app permission actions, the adapter state change
        // and the ACL disconnect.
        IntentFilter filter = new IntentFilter();
        // 注册蓝牙相关广播
        filter.addAction(Actions.ACTION_CHECK_PERMISSION);
        filter.addAction(Actions.ACTION_REQUEST_PERMISSION_RESULT);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(receiver, filter);
    }

    /**
     * 检查设备是否支持蓝牙
     */
    private boolean checkBluetoothSupport() {
        // Two checks, FastBle support and then the default adapter; either failure shows a tip and
        // calls stopSelf, and onCreate then returns before init runs.
        if (!BleManager.getInstance().isSupportBle()) {
            PopTip.show(R.string.ble_not_ble);
            stopSelf();
            return false;
        }
        if ((mAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
            PopTip.show(R.string.ble_not_support);
            stopSelf();
            return false;
        }
        return true;
    }

    /**
     * 手机发生蓝牙连接变化后的广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KLog.d("获取广播中当前线程的信息--->" + (Looper.myLooper() == Looper.getMainLooper()));
            String action = intent.getAction();
            // Runs on the main thread, like any receiver registered without a Handler.
            switch (action) {
                case Actions.ACTION_CHECK_PERMISSION:
                    PermissionsUtils.sendRequestPermissionBroadcast(BluetoothService.this);
                    break;
                case Actions.ACTION_REQUEST_PERMISSION_RESULT:
                    KLog.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙扫描的状态--->" + BleManager.getInstance().getScanSate());
                    // The flag is re-read from the adapter on each permission result instead of
                    // being trusted from an earlier broadcast.
                    mIsBluetoothEnabled = mAdapter.isEnabled();
                    // mIsStarted is false until the first onStartCommand, so a permission result
                    // that arrives before any start command does not scan.
                    if (!mIsStarted || !mIsBluetoothEnabled) {
                        return;
                    }
                    // 尚未找到指定蓝牙设备 && 当前状态不是扫描时，进行重新扫描
                    if (BluetoothGlobalHost.getInstance().bleDevice() == null
                            && BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING) {
                        // Both scans start together on the worker thread after 500 ms;
                        // startDiscovery returns at once if the iridescence scan is already
                        // running.
                        mWorkHandler.postDelayed(() -> {
                            scan();
                            startDiscovery();
                        }, 500);
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 当系统蓝牙状态发生改变时的广播接收
                    int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    mIsBluetoothEnabled = mAdapter.isEnabled();
                    switch (status) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙状态------> 已关闭");
                            MessageDialog.show(R.string.bluetooth_prompt_turn_on_ble,
                                    R.string.bluetooth_able_to_control_the_device_please_turn_on_Ble,
                                    R.string.bluetooth_determine).setCancelable(false)
                                    .setOkButtonClickListener((baseDialog, v) -> {
                                        baseDialog.dismiss();
                                        return false;
                                    });
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙状态------> 打开中");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙状态------> 已打开");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙状态------> 关闭中");
                            break;
                    }
                    // Turning Bluetooth on re-requests permission, and the permission result then
                    // clears the way for a new scan. Any other state cancels a running FastBle
                    // scan, so no scan is left running on a disabled adapter.
                    if (mIsBluetoothEnabled && mIsStarted) {
                        // 清空当前扫描到的数据源
                        BluetoothGlobalHost.getInstance().clearDevice();
                        // 当蓝牙状态变成打开的时候，向主进程发出权限检测的广播
                        PermissionsUtils.sendRequestPermissionBroadcast(BluetoothService.this);
                    } else {
                        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                            BleManager.getInstance().cancelScan();
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Log.d(BluetoothConstant.BLUETOOTH_LOG, "ble device disconnect!");
                    /**
                     * 当发现蓝牙设备断开连接广播时，把当前的设备对象置空，并且当前状态修改为未连接状态
                     */
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A disconnect of the iridescence device only clears IridescenceGlobal and
                    // returns, so host rescanning never reacts to it.
                    if (IridescenceGlobal.getInstance().bleDevice() != null && device.getAddress()
                            .equals(IridescenceGlobal.getInstance().bleDevice().getDevice().getAddress())) {
                        IridescenceGlobal.getInstance().clear();
                        return;
                    }
                    // No rescan when the service is stopped, Bluetooth is off, or a scan is
                    // already running.
                    if (!mIsStarted || !mIsBluetoothEnabled || BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        return;
                    }
                    BluetoothGlobalHost.getInstance().clearDevice();
                    if (mBluetoothCallback != null) {
                        // The OFFLINE notice carries a null device because the host device has
                        // just been cleared.
                        mBluetoothCallback.onConnectionStateChange(null, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_OFFLINE);
                    }
                    // 开始扫描
                    mWorkHandler.postDelayed(() -> scan(), 500);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 扫描设备的方法
     */
    private void scan() {
        // The rule from initScan applies: names are filtered by BLUETOOTH_NAME_RANGE and the
        // timeout is Integer.MAX_VALUE, so the scan runs until it is cancelled.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // 重开一个扫描计时器，超过3秒再次没有搜索到指定设备，就重新扫描
                reopenedScanTimer();
            }

            @Override
            public void onLeScan(BleDevice device) {
                super.onLeScan(device);
                // Each advertisement is handled in onLeScan; onScanning and onScanFinished are
                // left empty, so no result list is kept here.
                dealWithScanResult(device);
            }

            @Override
            public void onScanning(BleDevice result) {
                // 获取到当前扫描到的数据
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    private void startDiscovery() {
        // mIsIrScanStarted makes repeat calls no-ops until cancelDiscovery clears it.
        if (mAdapter == null || !mIsStarted || !mIsBluetoothEnabled || mIsIrScanStarted) {
            return;
        }
        try {
            KLog.d("连接了设备","aaaaa");
            // The flag is set after the try, so even when startLeScan throws, later calls return
            // early until cancelDiscovery resets it.
            mAdapter.startLeScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsIrScanStarted = true;
    }

    private void cancelDiscovery() {
        if (mAdapter == null || !mIsStarted || !mIsBluetoothEnabled || !mIsIrScanStarted) {
            return;
        }
        try {
            mAdapter.stopLeScan(mLeScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIsIrScanStarted = false;
    }

    // Called for each advertisement the legacy scan reports; the raw scan record is not used.
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> {
        dealWithIridescence(device, rssi);
    };

    /**
     * 处理混色连接
     *
     * @param bluetoothDevice bluetoothDevice
     * @param rssi            rssi
     */
    private void dealWithIridescence(BluetoothDevice bluetoothDevice, int rssi) {
        // Unnamed devices and those weaker than the RSSI limit are dropped before any name
        // matching.
        if (bluetoothDevice.getName() == null) {
            return;
        }
        // 信号小于-85dbm的搜索设备不处理
        if (rssi < -85) {
            return;
        }
        // 筛选设备名称，过滤掉不需要的设备
        if (bluetoothDevice.getName().startsWith(BluetoothConstant.BLUETOOTH_IRIDESCENCE_NAME_RANGE) && !bluetoothDevice.getName().contains("W")) {
            // 找到设备后停止扫描
            cancelDiscovery();
            // Only the first device is kept, and a connection starts only from IDLE or
            // DISCONNECTED, so a device that is already connecting is not connected a second time.
            if (IridescenceGlobal.getInstance().bleDevice() == null) {
                IridescenceGlobal.getInstance().attachBleDevice(new BleDevice(bluetoothDevice));
                if (IridescenceGlobal.getInstance().state() == IridescenceGlobal.State.DEVICE_STATE_IDLE
                        || IridescenceGlobal.getInstance().state() == IridescenceGlobal.State.DEVICE_STATE_DISCONNECTED) {
                    // A new BleDevice wrapper is made for the connection, and the call goes to the
                    // main thread after 500 ms so that the scan stop above can take effect first.
                    mMainHandler.postDelayed(() -> connectIridescence(new BleDevice(bluetoothDevice)), 500);
                }
            }
        }
    }

    /**
     * 连接混色设备
     *
     * @param bleDevice 待连接设备
     */
    private void connectIridescence(BleDevice bleDevice) {
        // Each callback sets the IridescenceGlobal state first and then sends the connect-state
        // broadcast, so receivers read the new state.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙开始连接-->" + bleDevice.getMac());
                IridescenceGlobal.getInstance().setState(IridescenceGlobal.State.DEVICE_STATE_CONNECTING);
                PermissionsUtils.sendIridescenceConnectStateBroadcast(BluetoothService.this);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙连接失败！" + exception.toString());
                PopTip.show(R.string.bluetooth_iridescence_device_connection_failed);
                // The device is cleared so dealWithIridescence can attach it again. startDiscovery
                // can restart here because cancelDiscovery reset mIsIrScanStarted when the device
                // was found.
                IridescenceGlobal.getInstance().clear();
                IridescenceGlobal.getInstance().setState(IridescenceGlobal.State.DEVICE_STATE_DISCONNECTED);
                PermissionsUtils.sendIridescenceConnectStateBroadcast(BluetoothService.this);
                startDiscovery();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙连接成功！" + status);
                PopTip.show(R.string.bluetooth_iridescence_device_connected);
                IridescenceGlobal.getInstance().setState(IridescenceGlobal.State.DEVICE_STATE_CONNECTED);
                PermissionsUtils.sendIridescenceConnectStateBroadcast(BluetoothService.this);
                // 搜索服务
                for (BluetoothGattService s : gatt.getServices()) {
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        // 过滤不需要的蓝牙特征
                        if (c.getUuid().toString().equals(BluetoothConstant.BLUETOOTH_CHARACTERISTIC)) {
                            IridescenceGlobal.getInstance().attachCharacteristic(c);
                        }
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙断开连接！" + status);
                PopTip.show(R.string.bluetooth_iridescence_device_disconnected);
                // The device object is not cleared here; the receiver's ACL_DISCONNECTED branch
                // clears it, which lets discovery attach the device again.
                IridescenceGlobal.getInstance().setState(IridescenceGlobal.State.DEVICE_STATE_DISCONNECTED);
                PermissionsUtils.sendIridescenceConnectStateBroadcast(BluetoothService.this);
                startDiscovery();
            }
        });
    }

    /**
     * 连接设备
     *
     * @param bleDevice 待连接的设备
     */
    private void connect(BleDevice bleDevice) {
        // Connects a host device found by dealWithScanResult; onConnectSuccess configures the
        // device, and onConnectFail rescans.
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙开始连接-->" + bleDevice.getMac());
                if (mBluetoothCallback != null) {
                    BluetoothGlobalHost.getInstance().setCurState(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTING);
                    mBluetoothCallback.onConnectionStateChange(bleDevice, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTING);
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙连接失败！" + exception.toString());
                PopTip.show(R.string.bluetooth_device_connected_fail);
                if (mBluetoothCallback != null) {
                    BluetoothGlobalHost.getInstance().setCurState(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED);
                    mBluetoothCallback.onConnectionStateChange(bleDevice, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED);
                }
                // After a failure a rescan starts only while the service runs, Bluetooth is on and
                // no scan is active; sIsSearchDevice is reset so the host no longer counts as
                // found.
                if (!mIsStarted || !mIsBluetoothEnabled || BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                    return;
                }
                BluetoothGlobalHost.sIsSearchDevice = false;
                mWorkHandler.postDelayed(() -> scan(), 500);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙连接成功！" + status);
                PopTip.show(R.string.bluetooth_device_connected_successfully);
                if (mBluetoothCallback != null) {
                    BluetoothGlobalHost.getInstance().setCurState(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED);
                    mBluetoothCallback.onConnectionStateChange(bleDevice, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED);
                }
                // 搜索服务
                for (BluetoothGattService s : gatt.getServices()) {
                    for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                        // 过滤不需要的蓝牙特征
                        if (c.getUuid().toString().equals(BluetoothConstant.BLUETOOTH_CHARACTERISTIC)) {
                            BluetoothGlobalHost.getInstance().attachCharacteristic(c);
                        }
                    }
                }
                // Sent only after the characteristic is attached, with a null intent, since
                // ChangeSync gets no extras.
                new ChangeSync().command(null);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // No rescan from here; the receiver's ACL_DISCONNECTED branch starts it.
                Log.d(BluetoothConstant.BLUETOOTH_LOG, "蓝牙断开连接！" + status);
                PopTip.show(R.string.bluetooth_disconnected_successfully);
                if (mBluetoothCallback != null) {
                    BluetoothGlobalHost.sIsSearchDevice = false;
                    BluetoothGlobalHost.getInstance().setCurState(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED);
                    mBluetoothCallback.onConnectionStateChange(bleDevice, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_DISCONNECTED);
                }
            }
        });
    }

    /**
     * 处理蓝牙扫描后的结果
     *
     * @param device device
     */
    private void dealWithScanResult(BleDevice device) {
        //发现指定设备
        mHasSpecifiedDevice = true;
        // 扫描到数据后取消扫描计时器
        clearScanTimer();
        if (device.getName() == null) {
            return;
        }
        if (device.getRssi() < -85) {
            return;
        }
        // 找到该设备就停止扫描，节约电量
        if (device.getName().contains(BluetoothConstant.BLUETOOTH_NAME_RANGE) && !BleManager.getInstance().isConnected(device)) {
            // 重置定时器，开始计算搜索到设备的时间
            startTimer();
            BluetoothGlobalHost.sIsSearchDevice = true;
            BluetoothGlobalHost.getInstance().attachBleDevice(device);
            BluetoothGlobalHost.getInstance().setCurState(BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_IDLE);
            if (mBluetoothCallback != null) {
                mBluetoothCallback.onConnectionStateChange(null, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_IDLE);
            }
            // Without auto-connect the device is only reported as IDLE, and the scan goes on so
            // the timeout keeps being refreshed.
            if (!BluetoothGlobalHost.sIsAutoConnectDevice) {
                return;
            }

            // 当前是自动连接状态，参看当前连接的状态
            BleManager.getInstance().cancelScan();
            // 清除定时器
            clearTimer();
            clearScanTimer();
            mHasSpecifiedDevice = false;
            connect(device);
        }
    }

    /**
     * 开启计时器
     */
    private void startTimer() {
        // A TimerTask can't be scheduled twice, so the old one is cancelled and a new one is built
        // each time, leaving at most one pending task.
        clearTimer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread: the static flag is changed there, and only the
                // callback is posted to the main thread.
                BluetoothGlobalHost.sIsSearchDevice = false;
                // 切换到主线程，更新ui
                mMainHandler.post(() -> {
                    if (mBluetoothCallback != null) {
                        mBluetoothCallback.onConnectionStateChange(null, BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_OFFLINE);
                    }
                });
            }
        };
        mTimer.schedule(mTask, 1000);
    }

    private void clearTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    // Called from onScanStarted, so each new scan gets its own watchdog and any older watchdog is
    // cancelled.
    private void reopenedScanTimer() {
        // 重置扫描计时器
        clearScanTimer();
        //启动扫描计时器
        mScanTask = new TimerTask() {
            @Override
            public void run() {
                // The watchdog does nothing if the scan has stopped, any result has arrived, or a
                // host device is attached. For example, a scan started at 0 ms with no results is
                // cancelled at 3000 ms and restarted at 3500 ms, and that scan arms a new
                // watchdog.
                if (BleManager.getInstance().getScanSate() != BleScanState.STATE_SCANNING || mHasSpecifiedDevice || BluetoothGlobalHost.getInstance().bleDevice() != null) {
                    return;
                }
                BleManager.getInstance().cancelScan();
                mWorkHandler.postDelayed(() -> scan(), 500);
            }
        };
        mScanTimer.schedule(mScanTask, 3000);
    }

    private void clearScanTimer() {
        if (mScanTask != null) {
            mScanTask.cancel();
            mScanTask = null;
        }
    }

    /**
     * 初始化扫描
     */
    private void initScan() {
        // 扫描规则配置
        BleScanRuleConfig config = new BleScanRuleConfig.Builder()
                .setDeviceName(true, BluetoothConstant.BLUETOOTH_NAME_RANGE)
                .setAutoConnect(false)
                .setScanTimeOut(Integer.MAX_VALUE)
                .build();
        BleManager.getInstance().initScanRule(config);
    }

    // Reports whether any start command has been received; it is set in onStartCommand and cleared
    // in onDestroy.
    public boolean isServiceStarted() {
        return mIsStarted;
    }

    public boolean isBluetoothEnabled() {
        return mIsBluetoothEnabled;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set on every start command, including a restart with a null intent, since the Service
        // default return value allows the system to restart the service that way.
        mIsStarted = true;
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                if (TextUtils.equals(action, Actions.ACTION_BLUETOOTH_LE_SERVICE_DISCONNECT)) {
                    // A disconnect is sent only when a host device is attached and FastBle reports
                    // it connected; otherwise the action is ignored.
                    if (BluetoothGlobalHost.getInstance().bleDevice() != null && BleManager.getInstance().isConnected(BluetoothGlobalHost.getInstance().bleDevice())) {
                        BleManager.getInstance().disconnect(BluetoothGlobalHost.getInstance().bleDevice());
                    }
                } else if (TextUtils.equals(action, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_START)) {
                    mWorkHandler.postDelayed(() -> scan(), 500);
                } else if (TextUtils.equals(action, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_STOP)) {
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance().cancelScan();
                    }
                } else if (TextUtils.equals(action, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_START)) {
                    startDiscovery();
                } else if (TextUtils.equals(action, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_STOP)) {
                    cancelDiscovery();
                } else {
                    // Any other action is looked up in sInstructionByAction, and a new Instruction
                    // gets the whole intent so it can read its own extras.
                    try {
                        // Optional exists only from API 24 (N), so older versions call the
                        // instance directly; both branches run command(intent) the same way.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            Optional.of(sInstructionByAction.get(action).newInstance()).ifPresent(instruction -> instruction.command(intent));
                        } else {
                            sInstructionByAction.get(action).newInstance().command(intent);
                        }
                    } catch (InstantiationException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void setBluetoothCallback(BluetoothCallback bluetoothCallback) {
        this.mBluetoothCallback = bluetoothCallback;
    }

    @Override
    public void onDestroy() {
        // Cleared first so receiver and connection callbacks that check mIsStarted start no new
        // scans during teardown.
        mIsStarted = false;
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        cancelDiscovery();
        // Ends FastBle's scans and connections before the receiver and timers go.
        BleManager.getInstance().destroy();
        // receiver is null when onCreate stopped early or it has already been unregistered, which
        // prevents unregisterReceiver being called twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        clearTimer();
        // 取消mTimer，mScanTimer
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mScanTimer != null) {
            mScanTimer.cancel();
            mScanTimer.purge();
            mScanTimer = null;
        }
        // The work thread exists only once onCreate got past the BLE check.
        if (mThread != null) {
            // quit() stops the looper, so delayed scan() posts on mWorkHandler that are still
            // waiting never run.
            mThread.quit();
        }
        super.onDestroy();
    }
}
