package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Mode (int) of the iridescence device; the intent's is-ir extra says where it goes.
 */
public class ChangeIridescenceMode extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.MODE_, intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_MODE_IR, 0)));
    }
}
