package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Music colour (hex RGB string from the spectrum) as the music symphony parameters of the selected zones.
 */
public class ChangeMusicColor extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, groupFrame(CommandCode.SYMPHONY_PARAMETERS_, intent.getStringExtra(Extra.EXTRA_BLUETOOTH_LE_COLOR)));
    }
}
