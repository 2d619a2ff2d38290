/*
 * Switches the lights with one unmasked frame carrying 1 for on and 0 for off.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Lights on (1) or off (0).
 */
public class ChangeLight extends Instruction {

    @Override
    public void command(Intent intent) {
        // A missing extra counts as false, so it sends off.
        write(intent, frame(CommandCode.SWITCH_LIGHTS_, intent.getBooleanExtra(Extra.EXTRA_BLUETOOTH_LE_SWITCH_LIGHT, false) ? 1 : 0));
    }
}
