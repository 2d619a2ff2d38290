/*
 * Holds the keys for the extras that travel with each service action. The value type under a key
 * is fixed by the sender, so the reader must use the matching getter. The color key always carries
 * a String. The brightness, speed, rhythm, sensitivity, pause, species and iridescent-mode keys
 * carry ints. The switch, config, effect and is-ir keys carry booleans.
 */
package net.ixreno.operate.lib.port;

/**
 * The mode key carries a String ArrayList and the line-sequence key an Integer ArrayList. The same
 * speed key also carries the symphony parameter value.
 */
public interface Extra {
    /**
     * Brightness
     */
    String EXTRA_BLUETOOTH_LE_BRIGHTNESS = "net.ylzk.extra.bluetooth.le.brightness";
    /**
     * Pause start
     */
    String EXTRA_BLUETOOTH_LE_PAUSE_START = "net.ylzk.extra.bluetooth.le.pause.start";
    /**
     * Grouping parameters
     */
    String EXTRA_BLUETOOTH_LE_GROUP_NUM = "net.ylzk.extra.bluetooth.le.group.num";
    /**
     * Mode/Symphony parameters
     */
    String EXTRA_BLUETOOTH_LE_SPEED = "net.ylzk.extra.bluetooth.le.speed";
    /**
     * colour
     */
    String EXTRA_BLUETOOTH_LE_COLOR = "net.ylzk.extra.bluetooth.le.color";
    /**
     * mode
     */
    String EXTRA_BLUETOOTH_LE_MODE = "net.ylzk.extra.bluetooth.le.mode";
    /**
     * rhythm
     */
    String EXTRA_BLUETOOTH_LE_RHYTHM = "net.ylzk.extra.bluetooth.le.rhythm";
    /**
     * diy instructions
     */
    String EXTRA_BLUETOOTH_LE_DIY_LIST_COMMANDS = "net.ylzk.extra.bluetooth.le.diy.list.commands";
    /**
     * Line sequence
     */
    String EXTRA_BLUETOOTH_LE_LINE_SEQUENCE = "net.ylzk.extra.bluetooth.le.line.sequence";
    /**
     * Hard response sensitivity
     */
    String EXTRA_BLUETOOTH_LE_SENSITIVITY = "net.ylzk.extra.bluetooth.le.sensitivity";
    /**
     * Switch the lights
     */
    String EXTRA_BLUETOOTH_LE_SWITCH_LIGHT = "net.ylzk.extra.bluetooth.le.switch.light";
    /**
     * Enter the configuration mode
     */
    String EXTRA_BLUETOOTH_LE_ENTER_CONFIG_SPECIES = "net.ylzk.extra.bluetooth.le.enter.config.species";
    /**
     * Enter the configuration mode
     */
    String EXTRA_BLUETOOTH_LE_ENTER_CONFIG = "net.ylzk.extra.bluetooth.le.enter.config";
    /**
     * Effect
     */
    String EXTRA_BLUETOOTH_LE_EFFECT_OPEN_DOOR = "net.ylzk.extra.bluetooth.le.effect.open.door";
    /**
     * The boot-up flag is sent as a boolean by sendEffect, together with the open-door flag.
     */
    String EXTRA_BLUETOOTH_LE_EFFECT_BOOT_UP = "net.ylzk.extra.bluetooth.le.effect.boot.up";
    /**
     * Iridescent mode
     */
    String EXTRA_BLUETOOTH_LE_MODE_IR = "net.ylzk.extra.bluetooth.le.mode.ir";
    /**
     * Is it iridescent
     */
    String EXTRA_BLUETOOTH_LE_IS_IR = "net.ylzk.extra.bluetooth.le.is.ir";
}
