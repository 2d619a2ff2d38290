package net.ixreno.operate.lib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.callback.BluetoothCallback;
import net.ixreno.operate.lib.port.Actions;
import net.ixreno.operate.lib.port.Extra;
import net.ixreno.operate.lib.service.BluetoothService;

public class BluetoothUtils implements BluetoothCallback {
    // Bluetooth service
    private BluetoothService mService;
    // Binding boolean value
    private boolean mIsBinder;
    /**
     * Only one listener is kept, so a later setBluetoothCallback replaces the earlier one.
     */
    private BluetoothCallback mCallback;

    private BluetoothUtils() {
    }

    /**
     * The holder class creates the single instance lazily on first getInstance, and class
     * initialisation makes that thread-safe.
     */
    private static class BluetoothUtilHolder {
        private static final BluetoothUtils utils = new BluetoothUtils();
    }

    @NonNull
    public static BluetoothUtils getInstance() {
        return BluetoothUtilHolder.utils;
    }

    public void bindService(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BluetoothService.class);
        // Records whether binding succeeded, so unbindService only unbinds a real binding and a
        // second call does nothing.
        mIsBinder = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(@NonNull Context context) {
        if (mIsBinder) {
            context.unbindService(conn);
            mIsBinder = false;
        }
    }

    /**
     * Connection service
     */
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when the service runs in the same process and returns this
            // binder type. The service then reports connection changes back through this
            // singleton.
            mService = ((BluetoothService.BluetoothServiceBinder) service).getService();
            mService.setBluetoothCallback(BluetoothUtils.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes sendServiceCommand drop every command until the service
            // binds again.
            mService = null;
        }
    };

    /**
     * scan
     * @param context context
     */
    public void scanLEDevice(@NonNull Context context) {
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_START, new Intent());
    }

    /**
     * Stop scanning
     * @param context context
     */
    public void stopScanLeDevice(@NonNull Context context) {
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_STOP, new Intent());
    }

    /**
     * Iridescence scanning
     * @param context context
     */
    public void scanIrDevice(@NonNull Context context) {
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_START, new Intent());
    }

    /**
     * Stop Iridescence scanning
     * @param context context
     */
    public void stopScanIrDevice(@NonNull Context context) {
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_STOP, new Intent());
    }

    /**
     * colour
     * @param context context
     * @param color color
     */
    public void sendColor(@NonNull Context context, @NonNull String color) {
        sendColor(context, color, false);
    }

    /**
     * Iridescent colors
     * @param context context
     * @param color color
     * @param isIr isIr
     */
    public void sendColor(@NonNull Context context, @NonNull String color, boolean isIr) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_COLOR, color);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR, in);
    }

    /**
     * Color and Brightness
     * @param context context
     * @param color color
     */
    public void sendBrightness(@NonNull Context context, @NonNull String color) {
        sendBrightness(context, color, false);
    }

    /**
     * Iridescent color and brightness
     * @param context context
     * @param color color
     * @param isIr isIr
     */
    public void sendBrightness(@NonNull Context context, @NonNull String color, boolean isIr) {
        Intent in = new Intent();
        // A color string is sent under the color-and-brightness action. The same color key is also
        // used by sendColor and sendMusicColor.
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_COLOR, color);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR_BRIGHTNESS, in);
    }

    /**
     * brightness
     * @param context context
     */
    public void sendBrightness(@NonNull Context context) {
        Intent in = new Intent();
        // Always sends brightness 50 and adds no IS_IR extra, so the receiver falls back to its
        // own default.
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_BRIGHTNESS, 50);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_BRIGHTNESS, in);
    }

    /**
     * brightness
     * @param context context
     * @param brightness brightness
     */
    public void sendBrightness(@NonNull Context context, int brightness) {
        sendBrightness(context, brightness, false);
    }

    /**
     * Iridescent brightness
     * @param context context
     * @param brightness brightness
     * @param isIr isIr
     */
    public void sendBrightness(@NonNull Context context, int brightness, boolean isIr) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_BRIGHTNESS, brightness);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_BRIGHTNESS, in);
    }

    /**
     * Pause start
     * @param context context
     * @param pauseStart pauseStart
     */
    public void sendPauseStart(@NonNull Context context, int pauseStart) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_PAUSE_START, pauseStart);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_PAUSE_START, in);
    }

    /**
     * Speed/Symphony parameters
     * @param context context
     * @param speed speed
     */
    public void sendSpeed(@NonNull Context context, int speed) {
        sendSpeed(context, speed, false);
    }

    /**
     * Speed/Symphony parameters
     * @param context context
     * @param speed speed
     * @param isIr isIr
     */
    public void sendSpeed(@NonNull Context context, int speed, boolean isIr) {
        Intent in = new Intent();
        // The speed key also carries the symphony parameter.
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_SPEED, speed);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_SPEED, in);
    }

    /**
     * mode
     * @param context context
     * @param mode mode
     */
    public void sendMode(@NonNull Context context, ArrayList<String> mode) {
        Intent in = new Intent();
        in.putStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_MODE, mode);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MODE, in);
    }

    /**
     * diy
     * @param context context
     * @param mode mode
     */
    public void sendDiy(@NonNull Context context, ArrayList<String> mode) {
        Intent in = new Intent();
        in.putStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_DIY_LIST_COMMANDS, mode);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_DIY, in);
    }

    /**
     * Line sequence
     * @param context context
     * @param lineSequence lineSequence
     */
    public void sendLineSequence(@NonNull Context context,@NonNull ArrayList<Integer> lineSequence) {
        Intent in = new Intent();
        in.putIntegerArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_LINE_SEQUENCE, lineSequence);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_LINE_SEQUENCE, in);
    }

    /**
     * rhythm
     * @param context context
     * @param rhythm rhythm
     */
    public void sendRhythm(@NonNull Context context, int rhythm) {
        sendRhythm(context, rhythm, false);
    }

    /**
     * rhythm
     * @param context context
     * @param rhythm rhythm
     * @param isIr is iridescence
     */
    public void sendRhythm(@NonNull Context context, int rhythm, boolean isIr) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_RHYTHM, rhythm);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_RHYTHM, in);
    }

    /**
     * Hard breath sensitivity
     * @param context context
     * @param sensitivity sensitivity
     */
    public void sendSensitivity(@NonNull Context context, int sensitivity) {
        sendSensitivity(context, sensitivity, false);
    }

    /**
     * Hard breath sensitivity
     * @param context context
     * @param sensitivity sensitivity
     * @param isIr isIr
     */
    public void sendSensitivity(@NonNull Context context, int sensitivity, boolean isIr) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_SENSITIVITY, sensitivity);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SENSITIVITY, in);
    }

    /**
     * Switch the light
     * @param context context
     * @param isSwitch On/Off
     */
    public void sendSwitchLight(@NonNull Context context, boolean isSwitch) {
        // This overload adds no IS_IR extra, unlike the overloads that pass false explicitly.
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_SWITCH_LIGHT, isSwitch);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SWITCH_LIGHT, in);
    }

    /**
     * Switch the light
     * @param context context
     * @param isSwitch On/Off
     * @param isIr isIr
     */
    public void sendSwitchLight(@NonNull Context context, boolean isSwitch, boolean isIr) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_SWITCH_LIGHT, isSwitch);
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_SWITCH_LIGHT, in);
    }

    /**
     * Music color
     * @param context context
     * @param color color
     */
    public void sendMusicColor(@NonNull Context context, @NonNull String color) {
        Intent in = new Intent();
        in.putExtra(Extra.EXTRA_BLUETOOTH_LE_COLOR, color);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MUSIC_COLOR, in);
    }

    /**
     * Enter the configuration mode
     */
    public void sendEnterConfigMode(@NonNull Context context, boolean isEnterConfig, int species) {
        Intent intent = new Intent();
        // Enter the configuration
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_ENTER_CONFIG, isEnterConfig);
        // Configuration species
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_ENTER_CONFIG_SPECIES, species);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_ENTER_CONFIG_MODE, intent);
    }

    /**
     * Effect
     */
    public void sendEffect(@NonNull Context context, boolean isOpenDoor, boolean isBootUp) {
        Intent intent = new Intent();
        // Open the door
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_EFFECT_OPEN_DOOR, isOpenDoor);
        // On the engine
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_EFFECT_BOOT_UP, isBootUp);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_EFFECT, intent);
    }

    /**
     * Disconnect, disconnect all Bluetooth
     */
    public void disconnect(@NonNull Context context) {
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_DISCONNECT, new Intent());
    }

    /**
     * Mode/Iridescence
     */
    public void sendIridescence(@NonNull Context context, int mode, boolean isIr) {
        Intent intent = new Intent();
        // The int mode and the IS_IR flag both go out under the iridescent mode action.
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_MODE_IR, mode);
        intent.putExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, isIr);
        sendServiceCommand(context, Actions.ACTION_BLUETOOTH_LE_SERVICE_MODE_IR, intent);
    }

    /**
     * Start service
     * @param context context
     * @param action action
     * @param intent intent
     */
    private void sendServiceCommand(@NonNull Context context, @NonNull String action, Intent intent) {
        // Commands are dropped silently until the service is bound, started and has Bluetooth
        // enabled. Calls made before onServiceConnected, or after a disconnect, are lost rather
        // than queued.
        if (mService == null || !mService.isServiceStarted() || !mService.isBluetoothEnabled()) {
            return;
        }
        if (intent == null) {
            intent = new Intent();
        }
        // The explicit class targets BluetoothService whatever action is given. The action set
        // here replaces any action already on the intent.
        intent.setClass(context, BluetoothService.class);
        intent.setAction(action);
        // startService delivers the intent to the already running service, while the binding above
        // is only used to check its state.
        context.startService(intent);
    }

    /**
     * Set the connection state callback
     * @param callback callback
     */
    public void setBluetoothCallback(@NonNull BluetoothCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Run the callback
     */
    @Override
    public void onConnectionStateChange(BleDevice device, BluetoothGlobalHost.HostDeviceState state) {
        // Connection changes that arrive before a callback is set are dropped.
        if (mCallback != null) {
            mCallback.onConnectionStateChange(device, state);
        }
    }
}
