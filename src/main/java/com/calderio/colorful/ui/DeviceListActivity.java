/*
 * Lists the connected controller and holds it in configuration mode for as long as the screen
 * lives. Tapping a row's grouping or light-ball area opens a wheel popup. The confirmed choice is
 * written to that row's TestModeBean as a partition or as a lamp count.
 */
package com.calderio.colorful.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.DeviceListAdapter;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.databinding.IncludeDeviceListBinding;
import com.calderio.colorful.dialog.WheelViewDialog;
import com.calderio.colorful.utils.CommonUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.kongzue.dialogx.dialogs.PopTip;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.utils.BluetoothUtils;

public class DeviceListActivity extends BaseToolbarActivity<IncludeDeviceListBinding> {
    private DeviceListAdapter mAdapter;
    /**
     * Each popup is built on the first tap of its area and reused afterwards, so its wheel data is
     * set only once.
     */
    private WheelViewDialog mWheelGroupDialog, mWheelLightDialog;
    private BasePopupView mGroupingView, mLightView;

    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_device_list;
    }

    @Override
    protected int title() {
        return R.string.setting_device_List;
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        mAdapter = new DeviceListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSubDataBinding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mSubDataBinding.rvDeviceList.setHasFixedSize(true);
        mSubDataBinding.rvDeviceList.setAdapter(mAdapter);
        // The connected controller is the list's one row; with nothing connected it stays empty.
        BleDevice host = BluetoothGlobalHost.getInstance().bleDevice();
        if (host != null && BleManager.getInstance().isConnected(host)) {
            mAdapter.setNewData(Arrays.asList(new TestModeBean(host.getName(), host.getMac(), TestModeBean.ELKMachineType.HOST, "0", false)));
        }
        // Enters configuration mode for the screen's lifetime; onDestroy sends the same call with
        // false.
        BluetoothUtils.getInstance().sendEnterConfigMode(this, true, 2);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TestModeBean bean = (TestModeBean) adapter.getItem(position);
            if (bean != null) {
                if (view.getId() == R.id.rl_grouping) {
                    if (mGroupingView == null) {
                        mWheelGroupDialog = new WheelViewDialog(this)
                                .setWheelData(Arrays.asList(CommonUtils.getArrays(R.array.item_device_list)));
                        mGroupingView = new XPopup.Builder(this).asCustom(mWheelGroupDialog);
                    }
                    mGroupingView.show();
                    // The listener is replaced on each tap, so the shared popup writes to the row
                    // tapped most recently. It runs only on confirm, so setting it after show
                    // still takes effect.
                    mWheelGroupDialog.setOnWheelViewListener((selectedIndex, item) -> {
                        // Item text that matches no partition gives null and leaves the row
                        // unchanged.
                        TestModeBean.ELKPartition partition = TestModeBean.ELKPartition.fromElkPartition(item);
                        if (partition != null) {
                            bean.setElkPartition(partition);
                        }
                    });
                } else if (view.getId() == R.id.rl_light_ball) {
                    if (mLightView == null) {
                        mWheelLightDialog = new WheelViewDialog(this)
                                .setWheelData(getWheelLightData());
                        mLightView = new XPopup.Builder(this).asCustom(mWheelLightDialog);
                    }
                    mLightView.show();
                    // The lamp count is stored as the chosen string, one of 0 to 79.
                    mWheelLightDialog.setOnWheelViewListener((selectedIndex, item) -> bean.setLampNum(item));
                }
            }
        });

        // Lock and unlock only show a tip; they send nothing to the device.
        mSubDataBinding.llDeviceLock.setOnClickListener(view -> PopTip.show("设备锁定点击"));
        mSubDataBinding.llDeviceUnlock.setOnClickListener(view -> PopTip.show("设备解锁点击"));
    }

    /**
     * Eighty entries: the strings 0 through 79.
     */
    private List<String> getWheelLightData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 80; i++) {
            list.add(i + "");
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves configuration mode after the base class's teardown.
        BluetoothUtils.getInstance().sendEnterConfigMode(this, false, 2);
    }
}
