/*
 * Sends the microphone sensitivity int to the selected zones as a group-masked frame.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Hard response sensitivity (int) of the selected zones.
 */
public class ChangeSens extends Instruction {

    @Override
    public void command(Intent intent) {
        // In E2 and RS modes the mask byte follows the sensitivity byte.
        write(intent, groupFrame(CommandCode.MICROPHONE_SENSITIVITY_, intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_SENSITIVITY, 0)));
    }
}
