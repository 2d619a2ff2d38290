package net.ixreno.operate.lib.bean;

import android.bluetooth.BluetoothGattCharacteristic;

import com.clj.fastble.data.BleDevice;

/**
 * The host device (the LED controller, named HRS-MBLEM...): the device found by the scan, the
 * characteristic that commands are written to, and its connection state.
 */
public class BluetoothGlobalHost {
    /**
     * Whether a found host device is connected at once. Cleared when the user disconnects it in the
     * settings, set again when the user asks to connect.
     */
    public static boolean sIsAutoConnectDevice = true;
    /**
     * Whether a host device has been seen by the running scan recently (within its 1 s timer).
     */
    public static boolean sIsSearchDevice = false;

    private static final BluetoothGlobalHost INSTANCE = new BluetoothGlobalHost();

    private BleDevice mBleDevice;
    private BluetoothGattCharacteristic mCharacteristic;
    private HostDeviceState mCurState = HostDeviceState.DEVICE_STATE_OFFLINE;

    /**
     * State of the host device
     */
    public enum HostDeviceState {
        // 已连接
        DEVICE_STATE_CONNECTED,
        // 已断开
        DEVICE_STATE_DISCONNECTED,
        // 未找到设备
        DEVICE_STATE_OFFLINE,
        // 找到设备，未连接
        DEVICE_STATE_IDLE,
        // 连接中
        DEVICE_STATE_CONNECTING
    }

    private BluetoothGlobalHost() {
    }

    public static BluetoothGlobalHost getInstance() {
        return INSTANCE;
    }

    public BleDevice bleDevice() {
        return mBleDevice;
    }

    public void attachBleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    /**
     * Forgets the device and its characteristic; the state becomes offline.
     */
    public void clearDevice() {
        mBleDevice = null;
        mCharacteristic = null;
        mCurState = HostDeviceState.DEVICE_STATE_OFFLINE;
    }

    public BluetoothGattCharacteristic characteristic() {
        return mCharacteristic;
    }

    public void attachCharacteristic(BluetoothGattCharacteristic characteristic) {
        mCharacteristic = characteristic;
    }

    public HostDeviceState getCurState() {
        return mCurState;
    }

    public void setCurState(HostDeviceState curState) {
        mCurState = curState;
    }
}
