package net.ixreno.operate.lib.cost;

/**
 * Protocol and scan constants. COMMAND_MODE picks one of the frame formats described on Mode. The
 * two characteristic UUIDs are 16-bit ids (fff3 and fff4) on the Bluetooth base UUID.
 */
public class BluetoothConstant {
    // sdk log
    public static final String BLUETOOTH_LOG = "ble.log";
    // Bluetooth name field interval
    public static final String BLUETOOTH_NAME_RANGE = "HRS-MBLEM";
    // Bluetooth name field interval
    public static final String BLUETOOTH_IRIDESCENCE_NAME_RANGE = "MELK-O";
    // Bluetooth MAC field interval
    public static final String BLUETOOTH_MAC_RANGE = "BE:77:77:77:77:65";
    // The name of the thread that handles the Bluetooth service
    public static final String BLUETOOTH_NAME_SERVER_WORK_THREAD = "ble_server_work_thread";
    // Characteristic values
    public static final String BLUETOOTH_CHARACTERISTIC = "0000fff3-0000-1000-8000-00805f9b34fb";
    // Characteristic values
    public static final String BLUETOOTH_CHARACTERISTIC_FFF4 = "0000fff4-0000-1000-8000-00805f9b34fb";
    // Default command mode
    public static final Mode COMMAND_MODE = Mode.RS;

    /**
     * Grouped
     */
    public static class  GroupNumber {
        // Central control area
        public static boolean CENTRAL_CONTROL_AREA_IS_SELECT_STATE_;
        // The car door
        public static boolean CAR_DOOR_IS_SELECT_STATE_;
        // trunk
        public static boolean TRUNK_IS_SELECT_STATE_;
    }

    /**
     * command code
     */
    public static class CommandCode {
        // Brightness
        public static final int BRIGHTNESS_ = 0x01;
        // Speed
        public static final int SPEED_ = 0x02;
        // Mode
        public static final int MODE_ = 0x03;
        // Switch the lights
        public static final int SWITCH_LIGHTS_ = 0x04;
        // color
        public static final int COLOR_ = 0x05;
        // Microphone sensitivity
        public static final int MICROPHONE_SENSITIVITY_ = 0x06;
        // Pause start
        public static final int PAUSE_START = 0x07;
        // microphone rhythm
        public static final int MICROPHONE_RHYTHM_ = 0x08;
        // Custom mode
        public static final int CUSTOM_MODE_ = 0x0A;
        // Music symphony parameters
        public static final int SYMPHONY_PARAMETERS_ = 0x21;
        // Effect
        public static final int EFFECT_ = 0x55;
        // Enter the configuration mode
        public static final int ENTER_CONFIG_MODE = 0x50;
        // Line sequence
        public static final int LINE_SEQUENCE_ = 0x81;
        // synchronous
        public static final int SYNC_ = 0x83;
    }

    /**
     * mode
     */
    public enum Mode {
        // E1: "7e...ef", E2: "8e...", RS: encrypted "8e..."
        E1(1),
        E2(2),
        RS(3);
        /**
         * A package-private numeric id: 1 for E1, 2 for E2 and 3 for RS.
         */
        int value;
        Mode(int value) {
            this.value = value;
        }
    }
}
