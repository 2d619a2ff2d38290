package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Mode: one frame per entry of the String list, each entry the frame data in hex (whole bytes), in order.
 */
public class ChangeMode extends Instruction {

    @Override
    public void command(Intent intent) {
        for (String data : intent.getStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_MODE)) {
            write(intent, frame(CommandCode.MODE_, data));
        }
    }
}
