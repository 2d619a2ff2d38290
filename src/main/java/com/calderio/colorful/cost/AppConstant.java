/*
 * Gathers app-wide constants: flags and tag strings, jump codes, command tables, iridescence and
 * rhythm mode codes, setting keys and device-state action strings. The int arrays are public
 * static and not final, so any code can reassign or change their entries, and every reader sees
 * the result.
 */
package com.calderio.colorful.cost;

public class AppConstant {

    public static final float MIN_BRIGHTNESS_VALUE = 2f;
    /**
     * As a compile-time constant, this value is inlined into every class that reads it, so
     * changing it takes effect only after those classes are recompiled.
     */
    public static final boolean IS_PRINT_LOG = false;
    public static final String RELEASE_DATE = "20220108";
    public static final String YLZK_TAG_LOG = "ylzkLog";
    public static final String PRIVACY_POLICY = "http://www.app-vendor.example/download/PrivacyPolicy";

    /**
     * Three distinct codes, 1 to 3. A new jump code must not reuse these values.
     */
    public static final int HOME_JUMP = 1;
    public static final int DIY_JUMP = 2;
    public static final int IRIDESCENCE_JUMP = 3;

    /**
     * Both command tables hold 24 entries, so an index in range for one is in range for the other.
     * Values repeat within each table (here 0x8D appears twice and 0x95 three times), so a value
     * does not map back to a single index.
     */
    public static int [] sCentralCommands = {0x82, 0x80, 0x86, 0x85, 0x8D, 0xA3, 0x98, 0x90,
            0xA2, 0x95, 0x8D, 0xB2, 0x8E, 0x83, 0x95, 0xA3, 0xB1, 0x8C, 0x9C, 0x9A, 0x95,
            0xB2, 0x99, 0xA1};
    public static int [] sCarDoorCommands = {0x81, 0x84, 0x80, 0x81, 0x84, 0xB1, 0x8C, 0x99,
            0xA2, 0x95, 0x8D, 0xB2, 0x8E, 0xB1, 0x90, 0xB2, 0x8A, 0x97, 0x99, 0x9B, 0x96,
            0x94, 0x98, 0xA2};

    /**
     * 配对号码区间
     */

    public static int [] mikeNums = {0x80, 0x81, 0x82, 0x83};
    /**
     * Eight entries running from 0x80 to 0x87 in order. mikeNums above holds the first four of
     * them.
     */
    public static int [] irNums = {0x80, 0x81, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87};

    public static class IridescenceMode{
        public static final int AUTO = 1;
        public static final int FLUTTER = 0x3e;
        public static final int TRANSITION = 0x36;
        public static final int CLOSING = 0x11;
        public static final int FLOWING_WATER = 0xA1;
    }

    /**
     * Lists the five IridescenceMode values in the order AUTO, FLUTTER, CLOSING, TRANSITION,
     * FLOWING_WATER, so a position in this array does not match the field order in that class.
     */
    public static int [] iridescenceNums = {1,0x3e,0x11,0x36,0xa1};

    /**
     * Sleave和Light之间的通讯指令
     */
    public static class CommandMode{
        /**
         * Values are unique within this class. Some of them equal RhythmMode values (0x80 to
         * 0x83), and 0xA1 also equals IridescenceMode.FLOWING_WATER, so a bare int does not tell
         * which set it came from.
         */
        public static final int STATIC_RED_ = 0x80;
        public static final int STATIC_BLUE_ = 0x81;
        public static final int STATIC_GREEN_ = 0x82;
        public static final int STATIC_YELLOW_ = 0x84;
        public static final int STATIC_PURPLE_ = 0x85;
        public static final int STATIC_WHITE_ = 0x86;
        public static final int STATIC_CYAN_ = 0x83;

        public static final int GREEN_GRADIENT_ = 0x8c;
        public static final int BLUE_GRADIENT_ = 0x8D;
        public static final int YELLOW_GRADIENT_ = 0x8E;
        public static final int PURPLE_GRADIENT_ = 0x90;

        public static final int SEVEN_COLOR_STROBE_ = 0x95;
        public static final int GREEN_BLUE_GRADIENT_ = 0x94;

        public static final int GREEN_STROBE_ = 0x97;
        public static final int BLUE_STROBE_ = 0x98;
        public static final int RED_STROBE_ = 0x96;
        public static final int YELLOW_STROBE_ = 0x99;
        public static final int WHITE_STROBE_ = 0x9C;
        public static final int CYAN_STROBE_ = 0x9A;
        public static final int PURPLE_STROBE_ = 0x9B;

        public static final int SEVEN_COLOR_BREATH_ = 0x8A;
        public static final int SEVEN_COLOR_RED_BREATH_ = 0xA2;

        public static final int Y_W_COLOR_FADE_ = 0xA3;
        public static final int W_B_COLOR_FADE_ = 0xB1;
        public static final int Y_P_R_COLOR_JUMP_ = 0xB2;
        public static final int TRICOLOR_STROBE_ = 0xA1;
    }

    /**
     * 节奏模式
     */
    public static class RhythmMode {
        public static final int SEVEN_COLOR_GRADIENT = 0x80;
        public static final int SEVEN_SINGLE_GRADIENT = 0x81;
        public static final int SEVEN_COLOR_JUMP = 0x82;
        public static final int SEVEN_COLOR_STROBE = 0x83;

    }

    public static class ShardPreKey{
        /**
         * Each key is a distinct string, so no two settings share an entry. Renaming a string
         * changes which entry that constant addresses.
         */
        public static final String HOME_BLOCK_LIST = "home_block_list";
        public static final String DIY_BLOCK_LIST = "diy_block_list";
        public static final String IRIDESCENCE_MODE_LIST = "iridescence_mode_list";
        public static final String DIY_CENTRAL_CONTROL = "diy_central_control";
        public static final String DIY_CAR_DOOR = "diy_car_door";
        public static final String DIY_TRUNK = "diy_trunk";
        public static final String DIY_COLOR_FUL_MODE = "diy_color_ful_mode";
        public static final String DIY_SPEED = "diy_speed";
        public static final String DIY_BRIGHTNESS = "diy_brightness";
        public static final String PLAY_MODE = "play_mode";
        public static final String IS_MANUAL = "is_manual";
        public static final String DIS_CONNECT_DEVICE = "dis_connect_device";
        public static final String OLD_INSTALL_CODE = "old_install_code";
        public static final String OPEN_DOOR = "open_door";
        public static final String BOOT_UP = "boot_up";
        public static final String TRUN_OFF = "trun_off";
        public static final String FIRST_ENTER = "first_enter";
        public static final String PLAY_POSITION = "play_position";

    }

    public static class Actions {
        /**
         * Five distinct state strings. Any code that compares against them must use exactly the
         * same text.
         */
        public static final String DEVICE_OFFLINE = "device_offline";
        public static final String DEVICE_CONNECT = "device_connect";
        public static final String DEVICE_CONNECTING = "device_connecting";
        public static final String DEVICE_DISCONNECT = "device_disconnect";
        public static final String DEVICE_IDLE = "device_idle";

    }
}
