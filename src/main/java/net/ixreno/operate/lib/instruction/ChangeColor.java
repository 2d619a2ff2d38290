/*
 * Sends the colour string extra as a group-masked colour frame to the device the intent chooses.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Colour (hex RGB string) of the selected zones.
 */
public class ChangeColor extends Instruction {

    @Override
    public void command(Intent intent) {
        // The hex string is passed as frame data as it stands.
        write(intent, groupFrame(CommandCode.COLOR_, intent.getStringExtra(Extra.EXTRA_BLUETOOTH_LE_COLOR)));
    }
}
