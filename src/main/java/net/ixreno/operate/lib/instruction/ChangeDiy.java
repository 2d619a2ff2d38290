package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * DIY (custom mode): one frame whose data are the entries of the String list in order, each in hex
 * (whole bytes); CommonUtils.getSendDiyCommand puts the group mask last.
 */
public class ChangeDiy extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.CUSTOM_MODE_, intent.getStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_DIY_LIST_COMMANDS).toArray()));
    }
}
