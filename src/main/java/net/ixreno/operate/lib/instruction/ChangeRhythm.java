/*
 * Sends the microphone rhythm mode int as a group-masked frame to the zones picked by
 * BlueUtils.groupNum.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Microphone rhythm mode (int) of the selected zones.
 */
public class ChangeRhythm extends Instruction {

    @Override
    public void command(Intent intent) {
        // A missing extra sends rhythm 0.
        write(intent, groupFrame(CommandCode.MICROPHONE_RHYTHM_, intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_RHYTHM, 0)));
    }
}
