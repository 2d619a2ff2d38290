/*
 * Test-mode screen that lists the connected host controller and keeps the device in config mode
 * while the screen is alive. doBusiness sets up the RecyclerView, adds at most one row, and sends
 * the enter command with second argument 2; onDestroy sends the matching exit with the same
 * argument. initListener uses mAdapter, so it depends on doBusiness having created the adapter
 * first.
 */
package com.calderio.colorful.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.TestModeAdapter;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.bean.TestModeBean;
import com.calderio.colorful.databinding.IncludeTestModeBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.view.SpacesItemDecoration;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.Arrays;

import net.ixreno.operate.lib.bean.BluetoothGlobalHost;
import net.ixreno.operate.lib.utils.BluetoothUtils;

/**
 * 测试模式页面
 */
public class TestModeActivity extends BaseToolbarActivity<IncludeTestModeBinding> {
    private TestModeAdapter mAdapter;

    @Override
    protected int title() {
        return R.string.setting_test_mode;
    }

    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_test_mode;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The action depends only on which child view was tapped, not on the row position; each
        // button only shows a tip naming itself.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_refresh) {
                PopTip.show("点击了刷新按钮");
            } else if (view.getId() == R.id.iv_red) {
                PopTip.show("点击了红色按钮");
            } else if (view.getId() == R.id.iv_green) {
                PopTip.show("点击了绿色按钮");
            } else if (view.getId() == R.id.iv_blue) {
                PopTip.show("点击了蓝色按钮");
            }
        });
    }

    @Override
    protected void doBusiness(Bundle savedInstanceState) {
        super.doBusiness(savedInstanceState);
        //recyclerView 数据加载方式（渐显）
        mAdapter = new TestModeAdapter();
        // Rows fade in as they appear.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSubDataBinding.rvTestMode.setLayoutManager(new LinearLayoutManager(this));
        // The 10dp gap between rows is converted to pixels for the decoration.
        mSubDataBinding.rvTestMode.addItemDecoration(new SpacesItemDecoration(LinearLayoutManager.VERTICAL, CommonUtils.dip2px(10.0F)));
        mSubDataBinding.rvTestMode.setHasFixedSize(true);
        mSubDataBinding.rvTestMode.setAdapter(mAdapter);
        // The connected controller is the list's one row; with nothing connected it stays empty.
        BleDevice host = BluetoothGlobalHost.getInstance().bleDevice();
        // A row is added only if a host device is known and BleManager also reports it connected.
        if (host != null && BleManager.getInstance().isConnected(host)) {
            mAdapter.setNewData(Arrays.asList(new TestModeBean(host.getName(), host.getMac(), TestModeBean.ELKMachineType.HOST, "0", false)));
        }

        //进入调试模式
        BluetoothUtils.getInstance().sendEnterConfigMode(this, true, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出调试模式
        BluetoothUtils.getInstance().sendEnterConfigMode(this, false, 2);
    }
}
