/*
 * Sends the pause/start int as the only data of an unmasked frame.
 */
package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Pause (0) or start (1) the running effect.
 */
public class ChangePauseStart extends Instruction {

    @Override
    public void command(Intent intent) {
        // An absent extra gives 0, which pauses; other values pass through unchecked here.
        write(intent, frame(CommandCode.PAUSE_START, intent.getIntExtra(Extra.EXTRA_BLUETOOTH_LE_PAUSE_START, 0)));
    }
}
