/*
 * Robolectric tests that drive the BluetoothUtils singleton the way the screens do and check the
 * results against the controller object dev, installed again for each test. start() follows the
 * app's startup: it registers the state callback, starts and binds BluetoothService, and runs the
 * location check, then moves dev's clock on so the scan and any auto connect finish. Tests then
 * read the recorded states, the BluetoothGlobalHost and IridescenceGlobal singletons, and the hex
 * frames dev logged for the host and for the iridescence device. The static partition flags are
 * cleared before each test, so frames carry the mask 00 unless a test sets them.
 */
package net.ixreno.operate.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.bean.BluetoothGlobalHost.HostDeviceState;
import net.ixreno.operate.lib.bean.IridescenceGlobal;
import net.ixreno.operate.lib.cost.BluetoothConstant.GroupNumber;
import net.ixreno.operate.lib.port.Actions;
import net.ixreno.operate.lib.service.BluetoothService;
import net.ixreno.operate.lib.utils.BlueUtils;
import net.ixreno.operate.lib.utils.BluetoothUtils;
import net.ixreno.operate.lib.utils.PermissionsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The Bluetooth layer through BluetoothUtils, as the screens call it, against the controller stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothUtils utils = BluetoothUtils.getInstance();
    /**
     * Every host state reported to the callback, in order.
     */
    private final List<HostDeviceState> states = new ArrayList<>();
    private ControllerStandIn dev;

    @Before
    public void setUp() {
        dev = ControllerStandIn.install();
        // The partition flags are static, so they are cleared here, and groupNum starts at 0 in
        // each test.
        GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = false;
        GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = false;
        GroupNumber.TRUNK_IS_SELECT_STATE_ = false;
    }

    @After
    public void tearDown() {
        dev.stop();
    }

    /** What MainsActivity does: start and bind the service, then (permissions granted) the location check. */
    private void start() {
        // The callback is registered before the service starts, so the first IDLE report is
        // caught.
        utils.setBluetoothCallback((device, state) -> states.add(state));
        app.startService(new Intent(app, BluetoothService.class));
        utils.bindService(app);
        // dev.pump() runs what the service start and bind posted before the location check runs.
        dev.pump();
        // A plain set-up activity is enough for the check; with location on it leads to the scan,
        // and with location off to the prompt tested below.
        PermissionsUtils.sendLocationStatusForResult(Robolectric.buildActivity(Activity.class).setup().get());
        // 500 ms covers the scan and, when auto connect is on, the connection and its first frame.
        dev.advance(500);
    }

    @Test
    public void scanFindsTheControllerAndReportsIdle() {
        // The flag is static and is set before start, so the controller that is found is only
        // reported, not connected.
        BluetoothGlobalHost.sIsAutoConnectDevice = false;
        start();
        assertEquals(HostDeviceState.DEVICE_STATE_IDLE, states.get(0));
        assertFalse(states.contains(HostDeviceState.DEVICE_STATE_CONNECTING));
        assertEquals(ControllerStandIn.HOST_MAC, BluetoothGlobalHost.getInstance().bleDevice().getMac());
        assertTrue(BluetoothGlobalHost.sIsSearchDevice);
        // Nothing is written without a connection.
        assertTrue(dev.hostFrames.isEmpty());
    }

    @Test
    public void autoConnectAttachesFff3AndSendsSync() {
        start();
        assertEquals(Arrays.asList(HostDeviceState.DEVICE_STATE_IDLE, HostDeviceState.DEVICE_STATE_CONNECTING,
                HostDeviceState.DEVICE_STATE_CONNECTED), states);
        assertEquals(HostDeviceState.DEVICE_STATE_CONNECTED, BluetoothGlobalHost.getInstance().getCurState());
        assertEquals(ControllerStandIn.FFF3, BluetoothGlobalHost.getInstance().characteristic().getUuid());
        assertTrue(BleManager.getInstance().isConnected(BluetoothGlobalHost.getInstance().bleDevice()));
        // 8e0183 is the one frame sent on connecting: length 01, command 83, no data.
        assertEquals(Arrays.asList("8e0183"), dev.hostFrames);
    }

    @Test
    public void eachSendWritesItsFrame() {
        start();
        // Dropping the connect frame leaves only the sends below.
        dev.clear();
        // With only central selected, groupNum is 0x10, seen as the trailing 10 of the frames that
        // carry a mask.
        GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        utils.sendColor(app, "ff8000");
        utils.sendBrightness(app, "102030");
        utils.sendBrightness(app);
        utils.sendBrightness(app, 80);
        utils.sendPauseStart(app, 1);
        utils.sendSpeed(app, 70);
        utils.sendMode(app, new ArrayList<>(Arrays.asList("82", "81")));
        utils.sendDiy(app, new ArrayList<>(Arrays.asList("02", "32", "46", "ff0000", "00ff00", "10")));
        utils.sendLineSequence(app, new ArrayList<>(Arrays.asList(2, 1, 3)));
        utils.sendRhythm(app, 0x80);
        utils.sendSensitivity(app, 50);
        utils.sendSwitchLight(app, true);
        utils.sendSwitchLight(app, false, false);
        utils.sendMusicColor(app, "00ff00");
        utils.sendEnterConfigMode(app, true, 2);
        utils.sendEnterConfigMode(app, false, 2);
        utils.sendEffect(app, true, false);
        utils.sendIridescence(app, 0x3e, false);
        dev.pump();
        // Frames arrive in call order. Each is 8e, then a length counting the command byte and all
        // that follows, then the command, the data and, for some commands, the mask. The DIY frame
        // has length 0b: command 0a, plus 02 32 46, two colours and 10.
        assertEquals(Arrays.asList("8e0505ff800010", "8e050510203010", "8e03013210", "8e03015010", "8e020701",
                "8e03024610", "8e03038281", "8e0b0a023246ff000000ff0010", "8e0481020103", "8e03088010",
                "8e03063210", "8e020401", "8e020400", "8e052100ff0010", "8e03500102", "8e03500002", "8e025506",
                "8e02033e"), dev.hostFrames);
        // Sends without the iridescence flag go to the host only, sendIridescence(0x3e, false)
        // included.
        assertTrue(dev.irFrames.isEmpty());
    }

    @Test
    public void isIrCommandsGoToTheIridescenceDeviceOnceConnected() {
        // With the iridescence device out of range, start does not find it, and a send flagged for
        // it is dropped instead of going to the host.
        dev.irInRange = false;
        start();
        dev.clear();
        utils.sendColor(app, "ff0000", true);
        dev.pump();
        assertTrue(dev.hostFrames.isEmpty() && dev.irFrames.isEmpty());
        dev.irInRange = true;
        // A fresh scan once the device is in range finds and connects it within the 500 ms
        // advance.
        utils.scanIrDevice(app);
        dev.advance(500);
        utils.sendColor(app, "ff0000", true);
        utils.sendIridescence(app, 0x11, true);
        utils.sendSpeed(app, 30, true);
        dev.pump();
        // Speed 30 goes out as 1e; these frames end in 00 because no partition is selected.
        assertEquals(Arrays.asList("8e0505ff000000", "8e020311", "8e03021e00"), dev.irFrames);
        assertTrue(dev.hostFrames.isEmpty());
    }

    @Test
    public void disconnectReportsDisconnected() {
        start();
        utils.disconnect(app);
        dev.pump();
        // The last report is DISCONNECTED, and sIsSearchDevice is cleared as well.
        assertEquals(HostDeviceState.DEVICE_STATE_DISCONNECTED, states.get(states.size() - 1));
        assertEquals(HostDeviceState.DEVICE_STATE_DISCONNECTED, BluetoothGlobalHost.getInstance().getCurState());
        assertFalse(BleManager.getInstance().isConnected(BluetoothGlobalHost.getInstance().bleDevice()));
        assertFalse(BluetoothGlobalHost.sIsSearchDevice);
    }

    @Test
    public void aclDisconnectReportsOfflineAndScansAgain() {
        start();
        states.clear();
        dev.clear();
        // dropHost reports DISCONNECTED then OFFLINE at once and clears the host device, before
        // the clock moves.
        dev.dropHost();
        assertEquals(Arrays.asList(HostDeviceState.DEVICE_STATE_DISCONNECTED, HostDeviceState.DEVICE_STATE_OFFLINE), states);
        assertNull(BluetoothGlobalHost.getInstance().bleDevice());
        dev.advance(500);
        // Within 500 ms the scan finds the controller again: IDLE is the third report, the
        // connection is made, and 8e0183 is sent again.
        assertEquals(HostDeviceState.DEVICE_STATE_IDLE, states.get(2));
        assertEquals(HostDeviceState.DEVICE_STATE_CONNECTED, states.get(states.size() - 1));
        assertEquals(Arrays.asList("8e0183"), dev.hostFrames);
    }

    @Test
    public void withoutBleTheServiceStopsItselfAndEndsCleanly() {
        // Without the BLE feature the service stops itself on its start command, and destroying it
        // afterwards must still succeed.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        ServiceController<BluetoothService> service =
                Robolectric.buildService(BluetoothService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void iridescenceDeviceIsFoundConnectedAndBroadcast() {
        List<IridescenceGlobal.State> seen = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state is read as each change broadcast arrives, which gives the order of
                // changes.
                seen.add(IridescenceGlobal.getInstance().state());
            }
        }, new IntentFilter(Actions.ACTION_BLUETOOTH_LE_SERVICE_IRIDESCENCE_CONNECT_CHANGE));
        start();
        // start alone finds the iridescence device; its connection follows in the next 500 ms.
        assertEquals(ControllerStandIn.IR_MAC, IridescenceGlobal.getInstance().bleDevice().getMac());
        dev.advance(500);
        assertEquals(Arrays.asList(IridescenceGlobal.State.DEVICE_STATE_CONNECTING, IridescenceGlobal.State.DEVICE_STATE_CONNECTED), seen);
        assertEquals(IridescenceGlobal.State.DEVICE_STATE_CONNECTED, IridescenceGlobal.getInstance().state());
        assertEquals(ControllerStandIn.FFF3, IridescenceGlobal.getInstance().characteristic().getUuid());
    }

    @Test
    public void locationOffAsksForLocationInsteadOfScanning() {
        // With location off, start reports no state and leaves the scanner idle.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        start();
        assertTrue(states.isEmpty());
        assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());
        List<BaseDialog> dialogs = BaseDialog.getRunningDialogList();
        // The prompt is the newest running dialog; tapping its OK starts the location settings for
        // a result from the dialog's top activity.
        MessageDialog dialog = (MessageDialog) dialogs.get(dialogs.size() - 1);
        assertEquals(app.getString(R.string.bluetooth_prompt_turn_on_location), dialog.getTitle().toString());
        dialog.getOkButtonClickListener().onClick(dialog, null);
        Intent settings = shadowOf(BaseDialog.getTopActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void blueUtilsFrameRulesAndGroupNum() {
        // E1: data padded with FF to 4 bytes, length = unpadded data + 3, mask ("00" when empty), EF
        assertEquals("7E040132FFFFFF10EF", BlueUtils.assemblyE1Command(0x01, "10", 50));
        assertEquals("7E0605ff8000FF00EF", BlueUtils.assemblyE1Command(0x05, "", "ff8000"));
        // Five data bytes need no padding: the length is 5 + 3 = 08, and with no mask given the
        // mask is 00.
        assertEquals("7E0801010203040500EF", BlueUtils.assemblyE1Command(0x01, 1, 2, 3, 4, 5));
        // E2: length = data + command byte
        assertEquals("8E0405ff8000", BlueUtils.assemblyE2Command(0x05, "ff8000"));
        // RS: the E2 frame, encrypted in place
        String rs = BlueUtils.assemblyRshuoE2Command(0x01, 50);
        // The result has the same length as the plain frame, which decode turns back into 8e 02 01
        // 32: length 2, command 01, value 50.
        assertEquals("d4585b68", rs);
        assertEquals("8e020132", ControllerStandIn.decode(BlueUtils.hexStringToBytes(rs)));
        assertEquals(0, BlueUtils.groupNum());
        GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
        GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
        // Car door with trunk gives 0x60, and adding central gives 0x70, so central alone is 0x10.
        assertEquals(0x60, BlueUtils.groupNum());
        GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        assertEquals(0x70, BlueUtils.groupNum());
    }
}
