/*
 * A partition settings screen. Tapping any of seven rows opens one shared wheel picker of
 * partition options, and the picked option appears in that row's text. The speed slider only
 * mirrors its value as a percentage label. The picker and its popup are built on the first row
 * click and reused after that. Each click sets a new listener, so the choice goes to the row that
 * opened the picker.
 */
package com.calderio.colorful.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.calderio.colorful.R;
import com.calderio.colorful.base.BaseToolbarActivity;
import com.calderio.colorful.databinding.IncludePartitionSettingBinding;
import com.calderio.colorful.dialog.WheelViewDialog;
import com.calderio.colorful.utils.CommonUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Arrays;
import java.util.Locale;

public class PartitionSettingsActivity extends BaseToolbarActivity<IncludePartitionSettingBinding> implements View.OnClickListener {
    private WheelViewDialog mDialog;
    private BasePopupView mPopupView;

    @Override
    protected int subToolbarLayoutId() {
        return R.layout.include_partition_setting;
    }

    @Override
    protected int title() {
        return R.string.setting_partition_settings;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSubDataBinding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 35 shows "35%"; "%%" prints a literal percent sign.
                mSubDataBinding.tvSeekNum.setText(String.format(Locale.CHINA, "%d%%", i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // All seven rows share this activity as their click handler and are told apart by view id
        // in onClick.
        mSubDataBinding.rlCentralControl.setOnClickListener(this);
        mSubDataBinding.rlContour.setOnClickListener(this);
        mSubDataBinding.rlFootPedal.setOnClickListener(this);
        mSubDataBinding.rlBroomLight.setOnClickListener(this);
        mSubDataBinding.rlDoorLights.setOnClickListener(this);
        mSubDataBinding.rlHeaderLight.setOnClickListener(this);
        mSubDataBinding.rlChassisLights.setOnClickListener(this);
    }

    @Override
    protected void doBusiness(Bundle bundle) {
        super.doBusiness(bundle);
    }

    @Override
    public void onClick(View view) {
        // Built only on the first click; later clicks reuse the same dialog and popup, so the
        // wheel data is loaded once.
        if (mPopupView == null) {
            mDialog = new WheelViewDialog(this).setWheelData(Arrays.asList(CommonUtils.getArrays(R.array.item_partition_setting_list)));
            mPopupView = new XPopup.Builder(this)
                    .asCustom(mDialog);
        }
        mPopupView.show();
        // The listener is replaced on every click and captures the tapped view. The picked item is
        // written only into that row's text, matched by view id; ids other than the seven rows
        // change nothing.
        mDialog.setOnWheelViewListener((position, item) -> {
            int id = view.getId();
            if (id == R.id.rl_central_control) {
                mSubDataBinding.tvCentralControl.setText(item);
            } else if (id == R.id.rl_contour) {
                mSubDataBinding.tvContour.setText(item);
            } else if (id == R.id.rl_foot_pedal) {
                mSubDataBinding.tvFootPedal.setText(item);
            } else if (id == R.id.rl_broom_light) {
                mSubDataBinding.tvBroomLight.setText(item);
            } else if (id == R.id.rl_door_lights) {
                mSubDataBinding.tvDoorLights.setText(item);
            } else if (id == R.id.rl_header_light) {
                mSubDataBinding.tvHeaderLight.setText(item);
            } else if (id == R.id.rl_chassis_lights) {
                mSubDataBinding.tvChassisLights.setText(item);
            }
        });
    }
}
