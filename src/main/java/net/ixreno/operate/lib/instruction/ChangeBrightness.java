/*
 * Sends the brightness extra to the selected zones as one group-masked frame on the host or
 * iridescence characteristic.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Brightness (int) of the selected zones.
 */
public class ChangeBrightness extends Instruction {

    @Override
    public void command(Intent intent) {
        // A missing extra sends brightness 0.
        write(intent, groupFrame(CommandCode.BRIGHTNESS_, intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_BRIGHTNESS, 0)));
    }
}
