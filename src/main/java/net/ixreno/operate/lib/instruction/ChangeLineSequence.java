package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Line (colour channel) sequence: one data byte per entry of the Integer list.
 */
public class ChangeLineSequence extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.LINE_SEQUENCE_, intent.getIntegerArrayListExtra(Extra.EXTRA_BLUETOOTH_LE_LINE_SEQUENCE).toArray()));
    }
}
