/*
 * Holds one Bluetooth LE scan result: the device, its signal strength, the raw advertisement
 * bytes, an optional parsed ScanRecord and a connect flag. Instances are filled only through the
 * constructors and read through getters, since there are no setters.
 */
package com.calderio.colorful.bean;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

public class BleBean {

    private BluetoothDevice device;

    private int rssi;

    /**
     * Kept as the caller's array reference, not a copy, so later changes to that array show
     * through getScanRecordBytes.
     */
    private byte[] scanRecordBytes;

    private boolean isConnectTable;

    private ScanRecord scanRecord;

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * Leaves scanRecord null and isConnectTable false, so getScanRecord returns null for objects
     * built this way.
     */
    public BleBean(BluetoothDevice device, int rssi, byte[] scanRecordBytes) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecordBytes = scanRecordBytes;
    }

    public BleBean(BluetoothDevice device, int rssi, byte[] scanRecordBytes, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecordBytes = scanRecordBytes;
        this.scanRecord = scanRecord;
    }

    public BleBean(BluetoothDevice device, int rssi, byte[] scanRecordBytes, boolean isConnectTable, ScanRecord scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecordBytes = scanRecordBytes;
        this.isConnectTable = isConnectTable;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecordBytes() {
        return scanRecordBytes;
    }

    public boolean isConnectTable() {
        return isConnectTable;
    }
}
