package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * DIY (custom mode): one frame per entry of the String list, each entry the frame data in hex (whole bytes, group mask included), in order.
 */
public class ChangeDiy extends Instruction {

    @Override
    public void command(Intent intent) {
        for (String data : intent.getStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_DIY_LIST_COMMANDS)) {
            write(intent, frame(CommandCode.CUSTOM_MODE_, data));
        }
    }
}
