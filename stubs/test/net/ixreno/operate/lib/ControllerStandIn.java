// Stand-in for the LED controller (HOST, "HRS-MBLEM-01") and the iridescence light (IR, "MELK-O1"), two
// devices, on Robolectric's Bluetooth shadows; compiled with the tests.
package net.ixreno.operate.lib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.clj.fastble.BleManager;
import com.kongzue.dialogx.interfaces.BaseDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.bean.IridescenceGlobal;
import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.service.BluetoothService;
import net.ixreno.operate.lib.utils.BlueUtils;
import net.ixreno.operate.lib.utils.EncryptUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * HOST answers the LE scanner's scans, IR the adapter's startLeScan (answered in pump). Each answers
 * connectGatt with service fff0 holding the writable characteristic fff3 and records every frame
 * written to it, decoded (EncryptUtil undone in RS mode) as lowercase hex. Also runs the phone side: install() readies Bluetooth, location and
 * permissions and gives bindService the BluetoothService binder; pump() delivers startService
 * intents to the service (creating it on the first) and runs its work thread and the main looper.
 */
public class ControllerStandIn {
    public static final String HOST_MAC = "C0:FF:EE:00:00:01";
    public static final String IR_MAC = "C0:FF:EE:00:00:02";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID FFF3 = UUID.fromString(BluetoothConstant.BLUETOOTH_CHARACTERISTIC);

    public final BluetoothDevice host = device(HOST_MAC, "HRS-MBLEM-01");
    public final BluetoothDevice ir = device(IR_MAC, "MELK-O1");
    /** Decoded frames written to each device, oldest first. */
    public final List<String> hostFrames = new ArrayList<>();
    public final List<String> irFrames = new ArrayList<>();
    /** Whether IR answers the adapter's LE scan. */
    public boolean irInRange = true;
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private final ServiceController<BluetoothService> mService = Robolectric.buildService(BluetoothService.class);
    private boolean mCreated;
    private int mStartId;

    /**
     * Resets the Bluetooth layer's singletons, turns Bluetooth and location on, grants the
     * permissions and puts both devices in range. Call stop() after the test.
     */
    public static ControllerStandIn install() {
        // DialogX keeps the last test's activity in a static: its dialogs must go to this test's.
        BaseDialog.cleanAll();
        BaseDialog.cleanContext();
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothGlobalHost.getInstance().clearDevice();
        BluetoothGlobalHost.sIsAutoConnectDevice = true;
        BluetoothGlobalHost.sIsSearchDevice = false;
        IridescenceGlobal.getInstance().clear();
        IridescenceGlobal.getInstance().setState(IridescenceGlobal.State.DEVICE_STATE_IDLE);
        return new ControllerStandIn();
    }

    private ControllerStandIn() {
        shadowOf(mAdapter).setEnabled(true);
        shadowOf(mApp.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(mApp.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(mAdapter.getBluetoothLeScanner()).addScanResult(new ScanResult(host, null, -50, 0));
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClass(mApp, BluetoothService.class),
                new ComponentName(mApp, BluetoothService.class), mService.get().onBind(null));
    }

    private BluetoothDevice device(String mac, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
        return device;
    }

    /** The device's side of connectGatt: offers fff3, records writes, connects a moment later. */
    private void answer(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(FFF3,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        BluetoothGattCallback app = shadow.getGattCallback();
        List<String> frames = gatt.getDevice().getAddress().equals(HOST_MAC) ? hostFrames : irFrames;
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (!shadow.isClosed()) {
                    app.onConnectionStateChange(g, status, newState);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                frames.add(decode(c.getValue()));
                app.onCharacteristicWrite(g, c, status);
            }
        });
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    /** The plain frame of written bytes, as lowercase hex. */
    public static String decode(byte[] written) {
        byte[] bytes = written.clone();
        if (BluetoothConstant.COMMAND_MODE == BluetoothConstant.Mode.RS) {
            EncryptUtil.encodeE2(bytes, 0, bytes.length);
        }
        return BlueUtils.bytesToHexString(bytes);
    }

    public BluetoothService service() {
        return mService.get();
    }

    /**
     * Runs the phone until settled: startService intents to the service (bind intents count too),
     * IR's answer to the adapter's LE scan, the service's work thread and the main looper.
     */
    public void pump() {
        for (int round = 0; round < 6; round++) {
            Intent intent;
            while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
                if (!BluetoothService.class.getName().equals(intent.getComponent().getClassName())) {
                    continue;
                }
                if (!mCreated) {
                    mCreated = true;
                    // Android runs onStartCommand right after onCreate, before any broadcast that
                    // onCreate sent is delivered (ServiceController.create would deliver them first).
                    service().onCreate();
                }
                service().onStartCommand(intent, 0, ++mStartId);
            }
            if (irInRange) {
                for (BluetoothAdapter.LeScanCallback callback : leScanCallbacks()) {
                    callback.onLeScan(ir, -50, new byte[0]);
                }
            }
            if (mCreated && service().mWorkHandler != null) {
                shadowOf(service().mWorkHandler.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The adapter's LE scan callbacks; the service's work thread may be adding one meanwhile. */
    private List<BluetoothAdapter.LeScanCallback> leScanCallbacks() {
        while (true) {
            try {
                return new ArrayList<>(shadowOf(mAdapter).getLeScanCallbacks());
            } catch (RuntimeException concurrentChange) {
                Thread.yield();
            }
        }
    }

    /** Pumps, lets time pass on the main clock (delayed posts, the work thread's 500 ms scan), pumps. */
    public void advance(long millis) {
        pump();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        pump();
    }

    public String lastHostFrame() {
        return hostFrames.isEmpty() ? null : hostFrames.get(hostFrames.size() - 1);
    }

    public String lastIrFrame() {
        return irFrames.isEmpty() ? null : irFrames.get(irFrames.size() - 1);
    }

    public void clear() {
        hostFrames.clear();
        irFrames.clear();
    }

    /** HOST's link drops: its GATT reports disconnected and the phone broadcasts the ACL disconnect. */
    public void dropHost() {
        drop(host);
    }

    /** IR's link drops, the same way (set irInRange false first to keep it from reconnecting). */
    public void dropIr() {
        drop(ir);
    }

    private void drop(BluetoothDevice device) {
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        mApp.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        pump();
    }

    /** Destroys the service if it was created (its timers and thread stop): call it in @After. */
    public void stop() {
        if (mCreated) {
            mCreated = false;
            mService.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
