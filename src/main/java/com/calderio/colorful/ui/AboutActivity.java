/*
 * Shows the About screen with the app version and release date. A long press on the image waits
 * two seconds, then sends speed 0, brightness 1 and pause/start 1 to the connected device and
 * shows a hint dialog.
 */
package com.calderio.colorful.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.IncludeAboutBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.utils.BluetoothUtils;

public class AboutActivity extends BaseToolbarActivity<IncludeAboutBinding> {
    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_about;
    }

    @Override
    protected int title() {
        return R.string.setting_about;
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        // The version format string takes two arguments: the version name first, then the release
        // date.
        mSubDataBinding.tvVersion.setText(String.format(CommonUtils.getString(R.string.setting_about_version), CommonUtils.getAppVersionName(), AppConstant.RELEASE_DATE));
        // Hidden long press: after a delay, sends a fixed command sequence to the connected device
        mSubDataBinding.ivImg.setOnLongClickListener(v -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The connection is checked when the delay ends, not at the press, so a device
                // that disconnects during the two seconds gets nothing.
                if (BluetoothGlobalHost.getInstance().bleDevice() != null && BleManager.getInstance().isConnected(BluetoothGlobalHost.getInstance().bleDevice())) {
                    MessageDialog.show(R.string.diy_dialog_hint, R.string.setting_about_dialog_hint, R.string.define);
                    BluetoothUtils.getInstance().sendSpeed(this, 0);
                    BluetoothUtils.getInstance().sendBrightness(this, 1);
                    BluetoothUtils.getInstance().sendPauseStart(this, 1);
                }
            }, 2000);
            // Returning false leaves the long press unconsumed, so other handling of it can still
            // run.
            return false;
        });
    }
}
