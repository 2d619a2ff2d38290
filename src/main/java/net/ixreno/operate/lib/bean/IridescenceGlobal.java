package net.ixreno.operate.lib.bean;

import android.bluetooth.BluetoothGattCharacteristic;

import com.clj.fastble.data.BleDevice;

/**
 * The iridescence device (the second light, named MELK-O...): the device found by the adapter's
 * LE scan, the characteristic that its commands are written to, and its connection state.
 */
public class IridescenceGlobal {

    private static final IridescenceGlobal INSTANCE = new IridescenceGlobal();

    private BleDevice mBleDevice;
    private BluetoothGattCharacteristic mCharacteristic;
    private State mState = State.DEVICE_STATE_IDLE;

    /**
     * State of the iridescence device
     */
    public enum State {
        // 未连接过
        DEVICE_STATE_IDLE,
        // 连接中
        DEVICE_STATE_CONNECTING,
        // 已连接
        DEVICE_STATE_CONNECTED,
        // 已断开
        DEVICE_STATE_DISCONNECTED
    }

    private IridescenceGlobal() {
    }

    public static IridescenceGlobal getInstance() {
        return INSTANCE;
    }

    public BleDevice bleDevice() {
        return mBleDevice;
    }

    public void attachBleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    /**
     * Forgets the device and its characteristic; the state is left as it is.
     */
    public void clear() {
        mBleDevice = null;
        mCharacteristic = null;
    }

    public BluetoothGattCharacteristic characteristic() {
        return mCharacteristic;
    }

    public void attachCharacteristic(BluetoothGattCharacteristic characteristic) {
        mCharacteristic = characteristic;
    }

    public State state() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
    }
}
