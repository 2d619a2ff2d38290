/*
 * Holds the intent action names that command the Bluetooth LED service. BluetoothUtils puts one of
 * these on an explicit Intent aimed at BluetoothService, adds the extras that belong to that
 * command, and calls startService. When no service is bound, the service reports it has not
 * started, or Bluetooth is off, the command is dropped silently and nothing is queued. Several
 * commands have a second variant flagged as iridescent by a boolean extra rather than by a
 * separate action.
 */
package net.ixreno.operate.lib.port;

/**
 * Each field is an implicitly public static final String, so it can be used as a constant
 * anywhere. The prefixes differ between the scan and service names and the rest; the strings are
 * compared only as opaque values, so renaming one changes what the service sees. CHANGE_BRIGHTNESS
 * goes out with an int brightness, while CHANGE_COLOR_BRIGHTNESS goes out with a color string
 * instead. Scan, stop-scan and disconnect go out with no extras at all.
 */
public interface Actions {
    /**
     * Bluetooth Service Action
     */
    String ACTION_BLUETOOTH_LE_SERVICE = "net.wl.smartled.action.service.BluetoothService";
    /**
     * Bluetooth scanning
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SCAN_START = "net.wl.smartled.action.bluetooth.le.scan.start";
    /**
     * Stop Bluetooth scanning
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SCAN_STOP = "net.wl.smartled.action.bluetooth.le.scan.stop";
    /**
     * Start Iridescent scanning
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_START = "net.wl.smartled.action.bluetooth.le.scan.ir.start";
    /**
     * Stop the Iridescent scanning
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SCAN_IR_STOP = "net.wl.smartled.action.bluetooth.le.scan.ir.stop";
    /**
     * Iridescent connection change
     */
    String ACTION_BLUETOOTH_LE_SERVICE_IRIDESCENCE_CONNECT_CHANGE = "net.ylzk.action.bluetooth.le.iridescence.connect.change";
    /**
     * Switch the lights
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SWITCH_LIGHT = "net.ylzk.action.bluetooth.le.switch.light";
    /**
     * Modify the brightness
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_BRIGHTNESS = "net.ylzk.action.bluetooth.le.change.brightness";
    /**
     * Hard breath sensitivity
     */
    String ACTION_BLUETOOTH_LE_SERVICE_SENSITIVITY = "net.ylzk.action_bluetooth.le.sensitivity";
    /**
     * mode
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MODE = "net.ylzk.action.bluetooth.le.change.mode";
    /**
     * speed
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_SPEED = "net.ylzk.action.bluetooth.le.change.speed";
    /**
     * diy
     */
    String ACTION_BLUETOOTH_LE_SERVICE_DIY = "net.ylzk.action.bluetooth.le.diy";
    /**
     * Line sequence
     */
    String ACTION_BLUETOOTH_LE_SERVICE_LINE_SEQUENCE = "net.ylzk.action.bluetooth.le.line.sequence";
    /**
     * rhythm
     */
    String ACTION_BLUETOOTH_LE_SERVICE_RHYTHM = "net.ylzk.action.bluetooth.le.rhythm";
    /**
     * colour
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR = "net.ylzk.action.bluetooth.le.change.color";
    /**
     * Pause begins
     */
    String ACTION_BLUETOOTH_LE_SERVICE_PAUSE_START = "net.ylzk.action.bluetooth.le.pause.start";
    /**
     * Music color
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_MUSIC_COLOR = "net.ylzk.action.bluetooth.le.music.color";
    /**
     * Colour and brightness
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CHANGE_COLOR_BRIGHTNESS = "net.ylzk.action.bluetooth.le.change.color.brightness";
    /**
     * Disconnect, disconnect all Bluetooth
     */
    String ACTION_BLUETOOTH_LE_SERVICE_DISCONNECT = "net.ylzk.action.bluetooth.le.disconnect";
    /**
     * Enter the configuration mode
     */
    String ACTION_BLUETOOTH_LE_SERVICE_ENTER_CONFIG_MODE = "net.ylzk.action_bluetooth.le.enter.config.mode";
    /**
     * Connection service
     */
    String ACTION_BLUETOOTH_LE_SERVICE_CONNECT = "net.ylzk.action.bluetooth.le.connect";
    /**
     * Effect
     */
    String ACTION_BLUETOOTH_LE_SERVICE_EFFECT = "net.ylzk.action.bluetooth.le.effect";
    /**
     * Iridescent mode
     */
    String ACTION_BLUETOOTH_LE_SERVICE_MODE_IR = "net.ylzk.action.bluetooth.le.mode.ir";


    /**
     * Detection and authorization
     */
    String ACTION_CHECK_PERMISSION = "net.ylzk.action_check_permission";
    /**
     * Request permission and get the result
     */
    String ACTION_REQUEST_PERMISSION_RESULT = "net.ylzk.action.request_permission_result";
    /**
     * Request permission name
     */
    String ACTION_BLUETOOTH_LE_SERVICE_REQUEST_PERMISSION_NAME = "net.ylzk.action.bluetooth.le.PERMISSION";
}
