package net.ixreno.operate.lib.instruction;

import android.content.Intent;

import net.ixreno.operate.lib.utils.BlueUtils;
import net.ixreno.operate.lib.cost.BluetoothConstant.CommandCode;
import net.ixreno.operate.lib.port.Extra;

/**
 * Boot-up and door-opening effects, as one value (BlueUtils.effect: 4, plus 2 for the door, plus 1 for boot-up).
 */
public class ChangeEffect extends Instruction {

    @Override
    public void command(Intent intent) {
        write(intent, frame(CommandCode.EFFECT_, BlueUtils.effect(intent.getBooleanExtra(Extra.EXTRA_BLUETOOTH_LE_EFFECT_OPEN_DOOR, false),
                intent.getBooleanExtra(Extra.EXTRA_BLUETOOTH_LE_EFFECT_BOOT_UP, false))));
    }
}
