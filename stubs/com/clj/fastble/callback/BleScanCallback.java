// Stand-in for FastBle (com.clj.fastble): scan events, delivered on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    /**
     * Every sighting of a matching device, repeated ones included.
     */
    public void onLeScan(BleDevice bleDevice) {
    }

    /**
     * The first sighting of each matching device.
     */
    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
