/*
 * Shows a screen for picking a lighting mode and adjusting speed and brightness, and sends each
 * change over Bluetooth to the currently selected connected addresses. The two seek bars hold the
 * values: the step buttons and drags both read and write them. The fragment listens to both bars
 * itself and tells them apart by view id. Labels refresh on every progress change, while speed and
 * brightness commands go out only when a drag ends or a step button is pressed. Brightness is also
 * resent when the view is created and whenever the fragment is shown again.
 */
package com.calderio.colorful.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calderio.colorful.R;
import com.calderio.colorful.beans.PickersBean;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.PickerScrollView;

public class ModeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, PickerScrollView.onSelectListener {

    private PickerScrollView pickerScrollView;

    private SeekBar seekBar;

    private SeekBar brightnessSeekBar;

    private TextView brightnessText;

    private TextView speedText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
    LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_mode, container, false);
        pickerScrollView = rootView.findViewById(R.id.id_pickerScrollView);
        pickerScrollView.setOnSelectListener(this);
        pickerScrollView.setSelected(0);
        seekBar = rootView.findViewById(R.id.id_sb_mode_change_speed);
        brightnessSeekBar = rootView.findViewById(R.id.id_sb_brightness_change);
        // Pushes the bar's starting brightness to the devices as soon as the view exists; this
        // call passes false as its last argument, unlike the user-driven sends, which pass true.
        BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                CommonControl.getInstance().getSelectConnectedAddressList(),
                brightnessSeekBar.getProgress(), false);
        brightnessText = rootView.findViewById(R.id.id_tv_brightness);
        speedText = rootView.findViewById(R.id.id_tv_speed);
        // Both labels are filled in here because onProgressChanged runs only on later changes, so
        // without this they would keep the layout text until the first move.
        brightnessText.setText(getString(R.string.string_mode_bright, brightnessSeekBar.getProgress()));
        speedText.setText(getString(R.string.string_mode_speed, seekBar.getProgress()));
        TextView reduceSpeed = rootView.findViewById(R.id.id_tv_reduce);
        TextView addSpeed = rootView.findViewById(R.id.id_tv_add);
        reduceSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int speed = seekBar.getProgress();
                // Steps down by one only above 0; for example, progress 1 sends 0, while a click
                // at 0 does nothing and sends nothing.
                if (speed > 0) {
                    speed--;
                    // setProgress fires onProgressChanged, which updates the label, but not
                    // onStopTrackingTouch, so the command has to be sent here directly.
                    seekBar.setProgress(speed);
                    BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(),
                            speed, true);
                }
            }
        });
        addSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int speed = seekBar.getProgress();
                // Upper limit is a fixed 100: at 99 a click sends 100, and at 100 the click is
                // ignored.
                if (speed < 100) {
                    speed++;
                    seekBar.setProgress(speed);
                    BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(),
                            speed, true);
                }
            }
        });
        ImageView reduce = rootView.findViewById(R.id.id_iv_reduce);
        ImageView add = rootView.findViewById(R.id.id_iv_add);
        // The brightness arrows follow the same pattern as the speed buttons: clamp to 0 to 100,
        // move the bar by one, then send the new value.
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = brightnessSeekBar.getProgress();
                if (progress > 0) {
                    progress--;
                    brightnessSeekBar.setProgress(progress);
                    BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(),
                            progress, true);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = brightnessSeekBar.getProgress();
                if (progress < 100) {
                    progress++;
                    brightnessSeekBar.setProgress(progress);
                    BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                            CommonControl.getInstance().getSelectConnectedAddressList(),
                            progress, true);
                }
            }
        });
        // One listener serves both bars; the callbacks below use the bar's id to decide which
        // label or command applies.
        seekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        return rootView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the text changes while dragging, so no Bluetooth traffic is produced for
        // intermediate positions.
        if (seekBar.getId() == R.id.id_sb_mode_change_speed) {
            speedText.setText(getString(R.string.string_mode_speed, progress));
        } else if (seekBar.getId() == R.id.id_sb_brightness_change) {
            brightnessText.setText(getString(R.string.string_mode_bright, progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read on release, so exactly one command with the final position is sent per
        // drag.
        int progress = seekBar.getProgress();
        if (seekBar.getId() == R.id.id_sb_mode_change_speed) {
            BluetoothUtil.getInstance().sendModeChangeSpeed(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
        } else if (seekBar.getId() == R.id.id_sb_brightness_change) {
            BluetoothUtil.getInstance().sendBrightnessChange(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(), progress, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the current brightness is resent with the same false flag as
        // at creation.
        if (!hidden) {
            BluetoothUtil.getInstance().sendBrightnessChange(getContext(),
                    CommonControl.getInstance().getSelectConnectedAddressList(),
                    brightnessSeekBar.getProgress(), false);
        }
    }

    @Override
    public void onSelect(PickersBean entity) {
        // A null selection is ignored; getShowId is parsed with Integer.valueOf, which throws
        // NumberFormatException if the id is not a decimal integer.
        if (entity != null) {
            BluetoothUtil.getInstance().sendMode(getContext(), CommonControl.getInstance().getSelectConnectedAddressList(),
                    Integer.valueOf(entity.getShowId()), true);
        }
    }
}
