/*
 * Turns the config-mode flag and species extras into one frame without group mask, written to the
 * host or iridescence device.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Enters (1) or leaves (0) the configuration mode of a species (int).
 */
public class ChangeEnterConfigMode extends Instruction {

    @Override
    public void command(Intent intent) {
        // Flag first, species second; missing extras send 0, 0.
        write(intent, frame(CommandCode.ENTER_CONFIG_MODE, intent.getBooleanExtra(Extra.EXTRA_BLUETOOTH_LE_ENTER_CONFIG, false) ? 1 : 0,
                intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_ENTER_CONFIG_SPECIES, 0)));
    }
}
