// Stand-in for FastBle (com.clj.fastble): scanning, connecting and writing over Android's own Bluetooth LE API.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Scans over the adapter's BluetoothLeScanner, connects with BluetoothDevice.connectGatt and writes
 * with BluetoothGatt.writeCharacteristic. Callbacks reach the caller on the main thread. Devices are
 * told apart by MAC address.
 */
public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Application mContext;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private volatile BleScanState mScanState = BleScanState.STATE_IDLE;
    private ScanCallback mScanCallback;
    private BleScanCallback mBleScanCallback;
    private final List<BleDevice> mScanResults = new ArrayList<>();
    private final Runnable mScanTimeout = this::cancelScan;
    // connected devices (services discovered) by MAC
    private final Map<String, BluetoothGatt> mGatts = new HashMap<>();
    // devices being disconnected by disconnect(), by MAC
    private final Set<String> mActiveDisconnects = new HashSet<>();
    private final Map<String, BleWriteCallback> mWriteCallbacks = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mContext = app;
    }

    public boolean isSupportBle() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public BleScanState getScanSate() {
        return mScanState;
    }

    /**
     * Starts a scan that reports the devices matching the scan rule until cancelScan or the rule's
     * time-out. A scan asked for while one runs is refused with onScanStarted(false).
     */
    public synchronized void scan(BleScanCallback callback) {
        // Unlike FastBle, which answers onScanStarted(false) and starts nothing when Bluetooth is
        // off, this stub does not check whether Bluetooth is on before it scans.
        if (mScanState == BleScanState.STATE_SCANNING) {
            mMainHandler.post(() -> callback.onScanStarted(false));
            return;
        }
        mScanState = BleScanState.STATE_SCANNING;
        mBleScanCallback = callback;
        mScanResults.clear();
        mMainHandler.post(() -> callback.onScanStarted(true));
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                if (!mScanRule.matches(device.getName())) {
                    return;
                }
                mMainHandler.post(() -> {
                    callback.onLeScan(device);
                    for (BleDevice d : mScanResults) {
                        if (d.getMac().equals(device.getMac())) {
                            return;
                        }
                    }
                    mScanResults.add(device);
                    callback.onScanning(device);
                });
            }
        };
        mMainHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()
                .startScan(null, new ScanSettings.Builder().build(), mScanCallback);
    }

    public synchronized void cancelScan() {
        if (mScanState != BleScanState.STATE_SCANNING) {
            return;
        }
        mScanState = BleScanState.STATE_IDLE;
        mMainHandler.removeCallbacks(mScanTimeout);
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(mScanCallback);
        BleScanCallback callback = mBleScanCallback;
        List<BleDevice> results = new ArrayList<>(mScanResults);
        mMainHandler.post(() -> callback.onScanFinished(results));
    }

    /**
     * Connects; onConnectSuccess follows the service discovery, onConnectFail a link that drops
     * before it, onDisConnected a link that drops after it.
     */
    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        String mac = bleDevice.getMac();
        mMainHandler.post(callback::onStartConnect);
        return bleDevice.getDevice().connectGatt(mContext, mScanRule.isAutoConnect(), new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close();
                    boolean wasConnected;
                    boolean isActive;
                    synchronized (BleManager.this) {
                        wasConnected = mGatts.remove(mac) != null;
                        isActive = mActiveDisconnects.remove(mac);
                    }
                    mMainHandler.post(() -> {
                        if (wasConnected) {
                            callback.onDisConnected(isActive, bleDevice, gatt, status);
                        } else {
                            callback.onConnectFail(bleDevice, new BleException(status, "connection failed"));
                        }
                    });
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                synchronized (BleManager.this) {
                    mGatts.put(mac, gatt);
                }
                mMainHandler.post(() -> callback.onConnectSuccess(bleDevice, gatt, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                BleWriteCallback writeCallback;
                synchronized (BleManager.this) {
                    writeCallback = mWriteCallbacks.remove(mac);
                }
                if (writeCallback == null) {
                    return;
                }
                byte[] value = characteristic.getValue();
                mMainHandler.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        writeCallback.onWriteSuccess(1, 1, value);
                    } else {
                        writeCallback.onWriteFailure(new BleException(status, "write failed"));
                    }
                });
            }
        });
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && mGatts.containsKey(bleDevice.getMac());
    }

    public void disconnect(BleDevice bleDevice) {
        BluetoothGatt gatt;
        synchronized (this) {
            gatt = mGatts.get(bleDevice.getMac());
            if (gatt != null) {
                mActiveDisconnects.add(bleDevice.getMac());
            }
        }
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Writes data to the characteristic uuidWrite of the service uuidService of a connected device.
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        BluetoothGatt gatt;
        synchronized (this) {
            gatt = mGatts.get(bleDevice.getMac());
        }
        BluetoothGattService service = gatt == null ? null : gatt.getService(UUID.fromString(uuidService));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(uuidWrite));
        if (characteristic == null) {
            mMainHandler.post(() -> callback.onWriteFailure(new BleException(-1, "not connected or no such characteristic")));
            return;
        }
        synchronized (this) {
            mWriteCallbacks.put(bleDevice.getMac(), callback);
        }
        // The whole array goes out in one characteristic write, and success is reported once as
        // packet 1 of 1. FastBle by default splits the data into 20-byte packets and reports each
        // packet with its index and the total.
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            synchronized (this) {
                mWriteCallbacks.remove(bleDevice.getMac());
            }
            mMainHandler.post(() -> callback.onWriteFailure(new BleException(-1, "write refused")));
        }
    }

    /**
     * Disconnects and closes every device.
     */
    public void destroy() {
        List<BluetoothGatt> gatts;
        synchronized (this) {
            gatts = new ArrayList<>(mGatts.values());
            mActiveDisconnects.addAll(mGatts.keySet());
        }
        for (BluetoothGatt gatt : gatts) {
            gatt.disconnect();
            gatt.close();
        }
        synchronized (this) {
            mGatts.clear();
            mActiveDisconnects.clear();
        }
    }
}
