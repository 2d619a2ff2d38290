package net.ixreno.operate.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.kongzue.dialogx.dialogs.MessageDialog;

import net.ixreno.operate.lib.R;
import net.ixreno.operate.lib.port.Actions;
import net.ixreno.operate.lib.port.Messages;

/**
 * The permission and location steps between the service and the screen: the service asks the
 * screen for the permissions, the screen checks location, and the result starts the scan.
 */
public class PermissionsUtils {
    /**
     * Request code of the location settings screen
     */
    private static final int LOCATION_REQUEST_CODE = 102;

    /**
     * Asks the screen (MainsActivity) to request the Bluetooth permissions.
     * @param context context
     */
    public static void sendRequestPermissionBroadcast(Context context) {
        context.sendBroadcast(new Intent(Actions.ACTION_BLUETOOTH_LE_SERVICE_REQUEST_PERMISSION_NAME));
    }

    /**
     * Sends the permission request message to the screen's handler.
     * @param handler handler
     */
    public static void sendPermissionsMessage(Handler handler) {
        handler.sendEmptyMessage(Messages.PERMISSION_REQUEST_MESSAGE);
    }

    /**
     * With location on, tells the service that permissions are granted, so it scans. With location
     * off, asks the user to turn it on in the location settings.
     * @param activity activity
     */
    public static void sendLocationStatusForResult(Activity activity) {
        if (BlueUtils.isGpsOpen(activity)) {
            activity.sendBroadcast(new Intent(Actions.ACTION_REQUEST_PERMISSION_RESULT));
            return;
        }
        MessageDialog.show(R.string.bluetooth_prompt_turn_on_location,
                R.string.bluetooth_scan_needs_location_please_turn_on_location,
                R.string.bluetooth_determine).setCancelable(false)
                .setOkButtonClickListener((baseDialog, v) -> {
                    activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_REQUEST_CODE);
                    return false;
                });
    }

    /**
     * Tells the screens that the iridescence device's state (IridescenceGlobal) changed.
     * @param context context
     */
    public static void sendIridescenceConnectStateBroadcast(Context context) {
        context.sendBroadcast(new Intent(Actions.ACTION_BLUETOOTH_LE_SERVICE_IRIDESCENCE_CONNECT_CHANGE));
    }
}
