package net.ixreno.operate.lib.instruction;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.socks.library.KLog;

import java.util.Arrays;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.bean.IridescenceGlobal;
import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.port.Extra;
import net.ixreno.operate.lib.utils.BlueUtils;

/**
 * One command to the device: BluetoothService creates a new instance for each intent of its action
 * and calls command. The frame is built for BluetoothConstant.COMMAND_MODE and written to the host
 * device's characteristic, or to the iridescence device's when the intent's is-ir extra is true.
 */
public abstract class Instruction {

    /**
     * Reads the extras, builds the frame(s) and writes them.
     * @param intent the service's intent, null for a command without extras
     */
    public abstract void command(Intent intent);

    /**
     * Builds a frame with the group mask of the zones (BlueUtils.groupNum): in E1 it is the mask
     * byte, in E2 and RS it follows the data.
     * @param cmd command code
     * @param opt data
     * @return hex frame
     */
    protected static String groupFrame(int cmd, Object... opt) {
        int group = BlueUtils.groupNum();
        if (BluetoothConstant.COMMAND_MODE == BluetoothConstant.Mode.E1) {
            return BlueUtils.assemblyE1Command(cmd, String.format("%02x", group), opt);
        }
        Object[] data = Arrays.copyOf(opt, opt.length + 1);
        data[opt.length] = group;
        return frame(cmd, data);
    }

    /**
     * Builds a frame without group mask (E1's mask byte is 00).
     * @param cmd command code
     * @param opt data
     * @return hex frame
     */
    protected static String frame(int cmd, Object... opt) {
        switch (BluetoothConstant.COMMAND_MODE) {
            case E1:
                return BlueUtils.assemblyE1Command(cmd, opt);
            case E2:
                return BlueUtils.assemblyE2Command(cmd, opt);
            default:
                return BlueUtils.assemblyRshuoE2Command(cmd, opt);
        }
    }

    /**
     * Writes the frame to the host device, or to the iridescence device when the intent's is-ir
     * extra is true. Dropped while that device has no characteristic attached.
     * @param intent the service's intent, may be null
     * @param frame hex frame
     */
    protected static void write(Intent intent, String frame) {
        boolean isIr = intent != null && intent.getBooleanExtra(Extra.EXTRA_BLUETOOTH_LE_IS_IR, false);
        BleDevice device = isIr ? IridescenceGlobal.getInstance().bleDevice() : BluetoothGlobalHost.getInstance().bleDevice();
        BluetoothGattCharacteristic c = isIr ? IridescenceGlobal.getInstance().characteristic() : BluetoothGlobalHost.getInstance().characteristic();
        if (device == null || c == null) {
            KLog.d(BluetoothConstant.BLUETOOTH_LOG, "no device for " + frame);
            return;
        }
        BleManager.getInstance().write(device, c.getService().getUuid().toString(), c.getUuid().toString(),
                BlueUtils.hexStringToBytes(frame), new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        KLog.d(BluetoothConstant.BLUETOOTH_LOG, "写入成功--->" + frame);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        KLog.d(BluetoothConstant.BLUETOOTH_LOG, "写入失败--->" + frame + " " + exception);
                    }
                });
    }
}
