package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Mode: one frame whose data are the entries of the String list in order, each in hex (whole
 * bytes), e.g. the central area and car door commands of CommonUtils.getModeCommand.
 */
public class ChangeMode extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.MODE_, intent.getStringArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_MODE).toArray()));
    }
}
