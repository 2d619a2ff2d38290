/*
 * Settings screen that ties each row to a Bluetooth command or to another screen, and keeps the
 * connect/disconnect row in step with the host device's state. The effect rows flip a checkmark,
 * take the new flag from its visibility, save it with SPUtils and then send it; doBusiness reads
 * the saved values back when the screen starts. The two effect flags are shared state, since each
 * toggle sends both of them together. A receiver is registered from initListener and removed in
 * onDestroy; it updates the connect row as device-state broadcasts arrive.
 */
package com.calderio.colorful.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.clj.fastble.data.BleDevice;
import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.IncludeSettingBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.utils.BluetoothUtils;

/**
 * 设置页面
 */
public class SettingActivity extends BaseToolbarActivity<IncludeSettingBinding> {

    /**
     * Both effect flags go into every sendEffect call, so each toggle also resends the other
     * flag's current value.
     */
    private boolean mIsOpenDoor = true;                 //剪刀门效果开关
    private boolean mIsBootUp = true;                   //开机特效开关
    /**
     * Held only in memory, so a new instance of the screen opens the menu at 0, the first entry
     * "RGB".
     */
    private int mSelectMenuIndex = 0;                   //配置色序选中下标位置

    @Override
    protected int title() {
        return R.string.setting;
    }

    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_setting;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Paired with the unregisterReceiver in onDestroy.
        initBroadcast();
        //断开/连接
        mSubDataBinding.rlBluetoothDisconnect.setOnClickListener(view -> {
            BleDevice bleDevice = BluetoothGlobalHost.getInstance().bleDevice();
            if (bleDevice != null) {
                // True for any state except connected, and also when no device exists; false only
                // just before a manual disconnect. A tap while connected therefore sets false and
                // disconnects, and a tap in any other state only sets true and sends nothing from
                // here.
                BluetoothGlobalHost.sIsAutoConnectDevice = BluetoothGlobalHost.getInstance().getCurState() != BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED;
                //是否连接,主动断开连接
                if (BluetoothGlobalHost.getInstance().getCurState() == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED)
                    BluetoothUtils.getInstance().disconnect(SettingActivity.this);
            } else {
                BluetoothGlobalHost.sIsAutoConnectDevice = true;
            }
        });

        //蓝牙打开/关闭
        mSubDataBinding.rlBluetoothTurnOn.setOnClickListener(view -> {
            // Reads the stored value before flipping it. Label, stored value and both commands
            // below follow the new value.
            boolean isBluetoothTurnOn = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.TRUN_OFF);
            mSubDataBinding.tvTurn.setText(!isBluetoothTurnOn ? R.string.setting_bluetooth_turn_off : R.string.setting_bluetooth_turn_on);
            // For example, stored false gives the turn_off label, stores true and sends
            // sendSwitchLight(true).
            SPUtils.getInstance().put(AppConstant.ShardPreKey.TRUN_OFF, !isBluetoothTurnOn);

            //发送开关灯指令
            BluetoothUtils.getInstance().sendSwitchLight(SettingActivity.this, !isBluetoothTurnOn);
            //广播发送开关灯指令
            BluetoothUtils.getInstance().sendSwitchLight(SettingActivity.this, !isBluetoothTurnOn, true);
        });

        //灯线测试
        mSubDataBinding.rlTestMode.setOnClickListener(view -> start(TestModeActivity.class));

        //设备列表
        mSubDataBinding.rlDeviceList.setOnClickListener(view -> start(DeviceListActivity.class));

        //分区设置
        mSubDataBinding.rlPartitionSettings.setOnClickListener(view -> start(PartitionSettingsActivity.class));

        //关于彩灯
        mSubDataBinding.rlAbout.setOnClickListener(view -> start(AboutActivity.class));

        //开机特效
        mSubDataBinding.rlStartEffect.setOnClickListener(view -> {
            // The checkmark's visibility is the toggle's state: VISIBLE becomes GONE, and anything
            // else becomes VISIBLE.
            int visibility = mSubDataBinding.ivStartEffect.getVisibility();
            mSubDataBinding.ivStartEffect.setVisibility((visibility == View.VISIBLE) ? View.GONE : View.VISIBLE);
            // Example: the checkmark was VISIBLE, becomes GONE, so mIsBootUp is false, false is
            // saved, and sendEffect(mIsOpenDoor, false) follows.
            mIsBootUp = mSubDataBinding.ivStartEffect.getVisibility() == View.VISIBLE;
            SPUtils.getInstance().put(AppConstant.ShardPreKey.BOOT_UP, mIsBootUp);

            //发送开机特效指令
            BluetoothUtils.getInstance().sendEffect(SettingActivity.this, mIsOpenDoor, mIsBootUp);
        });

        //剪刀门开门特效
        mSubDataBinding.rlDoorOpeningEffect.setOnClickListener(view -> {
            int visibility = mSubDataBinding.ivDoorOpeningEffect.getVisibility();
            mSubDataBinding.ivDoorOpeningEffect.setVisibility((visibility == View.VISIBLE) ? View.GONE : View.VISIBLE);
            // Same pattern as the boot-up row; the door flag is read back from the checkmark after
            // the flip.
            mIsOpenDoor = mSubDataBinding.ivDoorOpeningEffect.getVisibility() == View.VISIBLE;
            SPUtils.getInstance().put(AppConstant.ShardPreKey.OPEN_DOOR, mIsOpenDoor);

            //发送开门特效指令
            BluetoothUtils.getInstance().sendEffect(SettingActivity.this, mIsOpenDoor, mIsBootUp);
        });

        //调整灯线色序
        mSubDataBinding.rlLineSequence.setOnClickListener(view -> {
            // All six orderings of R, G and B; the menu index refers to a position in this array.
            String[] lineSequenceArray = {"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};

            BottomMenu.show(lineSequenceArray)
                    .setTitle(R.string.setting_adjust_line_sequence)
                    .setOnMenuItemClickListener((menu, text, index) -> {
                        // Stored so that setSelection marks this entry the next time the menu
                        // opens.
                        mSelectMenuIndex = index;
                        //发送色序指令
                        List<Integer> lineSequence = CommonUtils.getLineSequence(text.toString());
                        BluetoothUtils.getInstance().sendLineSequence(SettingActivity.this, (ArrayList<Integer>) lineSequence);
                        return false;
                    }).setSelection(mSelectMenuIndex);
        });

        //帮助与反馈
        mSubDataBinding.rlHelp.setOnClickListener(view -> start(HelpActivity.class));
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        // Both flags are restored with their checks; defaults of true match their initial values.
        mSubDataBinding.ivStartEffect.setVisibility((mIsBootUp = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.BOOT_UP, true)) ? View.VISIBLE : View.GONE);
        mSubDataBinding.ivDoorOpeningEffect.setVisibility((mIsOpenDoor = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.OPEN_DOOR, true)) ? View.VISIBLE : View.GONE);

        // The row is usable only while sIsSearchDevice is set; onReceive applies the same rule
        // before it handles each action.
        mSubDataBinding.rlBluetoothDisconnect.setEnabled(BluetoothGlobalHost.sIsSearchDevice);
        mSubDataBinding.rlBluetoothDisconnect.setClickable(BluetoothGlobalHost.sIsSearchDevice);
        mSubDataBinding.tvDisconnect.setTextColor(BluetoothGlobalHost.sIsSearchDevice ? CommonUtils.getColor(R.color.color0A0000) : Color.GRAY);

        //读取本地保存的开关状态
        boolean isBluetoothTurnOn = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.TRUN_OFF);
        // Uses the same mapping as the click handler: a stored true shows the turn_off label. With
        // no stored value, the one-argument getBoolean is used.
        mSubDataBinding.tvTurn.setText(isBluetoothTurnOn ? R.string.setting_bluetooth_turn_off : R.string.setting_bluetooth_turn_on);

        // Connected shows the disconnect label; every other state shows connect.
        mSubDataBinding.tvDisconnect.setText(BluetoothGlobalHost.getInstance().getCurState() == BluetoothGlobalHost.HostDeviceState.DEVICE_STATE_CONNECTED ? R.string.setting_bluetooth_disconnect : R.string.setting_bluetooth_connect);
    }

    /**
     * Each broadcast first applies the sIsSearchDevice rule, then the switch overrides it per
     * action. DEVICE_IDLE, for example, enables the row even when sIsSearchDevice is false.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KLog.d(AppConstant.YLZK_TAG_LOG, "活动状态--------------------->" + intent.getAction());
            mSubDataBinding.rlBluetoothDisconnect.setEnabled(BluetoothGlobalHost.sIsSearchDevice);
            mSubDataBinding.rlBluetoothDisconnect.setClickable(BluetoothGlobalHost.sIsSearchDevice);
            mSubDataBinding.tvDisconnect.setTextColor(BluetoothGlobalHost.sIsSearchDevice ? CommonUtils.getColor(R.color.color0A0000) : Color.GRAY);
            switch (intent.getAction()) {
                case AppConstant.Actions.DEVICE_IDLE:
                    mSubDataBinding.rlBluetoothDisconnect.setEnabled(true);
                    mSubDataBinding.rlBluetoothDisconnect.setClickable(true);
                    mSubDataBinding.tvDisconnect.setTextColor(CommonUtils.getColor(R.color.color0A0000));

                    break;

                case AppConstant.Actions.DEVICE_CONNECT://连接成功蓝牙
                    mSubDataBinding.rlBluetoothDisconnect.setEnabled(true);
                    mSubDataBinding.rlBluetoothDisconnect.setClickable(true);
                    mSubDataBinding.tvDisconnect.setTextColor(CommonUtils.getColor(R.color.color0A0000));

                    mSubDataBinding.tvDisconnect.setText(R.string.setting_bluetooth_disconnect);

                    break;

                // These two actions grey out the row but leave its label as it was.
                case AppConstant.Actions.DEVICE_CONNECTING://连接中
                case AppConstant.Actions.DEVICE_OFFLINE://连接失败
                    mSubDataBinding.rlBluetoothDisconnect.setEnabled(false);
                    mSubDataBinding.rlBluetoothDisconnect.setClickable(false);
                    mSubDataBinding.tvDisconnect.setTextColor(Color.GRAY);

                    break;

                // Unlike the connecting and offline cases, this one also switches the label back
                // to connect.
                case AppConstant.Actions.DEVICE_DISCONNECT://连接失败或者连接断开
                    mSubDataBinding.rlBluetoothDisconnect.setEnabled(false);
                    mSubDataBinding.rlBluetoothDisconnect.setClickable(false);
                    mSubDataBinding.tvDisconnect.setTextColor(Color.GRAY);

                    mSubDataBinding.tvDisconnect.setText(R.string.setting_bluetooth_connect);

                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Listens for five device-state actions, the same ones handled in the receiver's switch.
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        //disconnect
        intentFilter.addAction(AppConstant.Actions.DEVICE_DISCONNECT);
        //connect
        intentFilter.addAction(AppConstant.Actions.DEVICE_CONNECT);
        //idle
        intentFilter.addAction(AppConstant.Actions.DEVICE_IDLE);
        //offline
        intentFilter.addAction(AppConstant.Actions.DEVICE_OFFLINE);
        //connecting
        intentFilter.addAction(AppConstant.Actions.DEVICE_CONNECTING);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field afterwards stops a second pass from calling unregisterReceiver on a
        // receiver that is no longer registered, which throws IllegalArgumentException.
        if(receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
