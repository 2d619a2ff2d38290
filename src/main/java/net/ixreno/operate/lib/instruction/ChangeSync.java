package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;

/**
 * Sync, sent to the host device once it is connected (the intent is null).
 */
public class ChangeSync extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.SYNC_));
    }
}
