package net.ixreno.operate.lib.callback;

import com.clj.fastble.data.BleDevice;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;

/**
 * Connection state changes of the host device, on the main thread.
 */
public interface BluetoothCallback {
    /**
     * @param device the device, null for the idle and offline states
     * @param state  new state
     */
    void onConnectionStateChange(BleDevice device, BluetoothGlobalHost.HostDeviceState state);
}
