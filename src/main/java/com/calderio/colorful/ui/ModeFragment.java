/*
 * Shows a four-column grid of lighting modes built from parallel resource arrays, and sends the
 * chosen mode to the Bluetooth device. initView creates the list and adapter and sends speed 70
 * and the brightness. initData relies on that list and adapter already existing: it fills the
 * list, selects the first entry, tints the two car images and sends that mode's command. An item
 * click moves the single selection and sends that mode. Showing the fragment again resends speed,
 * brightness, the zone flags and the selected mode, whose command pair is looked up by list
 * position in a static map.
 */
package com.calderio.colorful.ui;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BleModeAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.bean.BleModeBean;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentModeBinding;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.utils.BluetoothUtils;

public class ModeFragment extends BaseFragment<FragmentModeBinding> {
    /**
     * Mode entries in display order. Index i is also the key into sCommandMap, so a selected entry
     * finds its command by its position here.
     */
    private List<BleModeBean> mLists;
    private BleModeAdapter mAdapter;

    public static ModeFragment getInstance() {
        return new ModeFragment();
    }

    @Override
    protected void initData() {
        // These zone flags are static and shared (MusicsFragment sets them too). They are all set
        // before any mode command is sent.
        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
        // The four arrays are read at the same index, so the other three must be at least as long
        // as item_mode_list, or the loop throws ArrayIndexOutOfBoundsException.
        String[] arrays = CommonUtils.getArrays(R.array.item_mode_list);
        int[] resIds = CommonUtils.getDrawables(R.array.item_mode_res_list);
        int[] centralColor = CommonUtils.getDrawables(R.array.item_mode_central_app_color_ids);
        int[] carDoorColor = CommonUtils.getDrawables(R.array.item_mode_car_door_app_color_ids);
        for (int i = 0; i < arrays.length; i++) {
            // Only index 0 starts selected, so on first load the first mode is both shown as
            // selected and sent to the device.
            if (i == 0) {
                mLists.add(new BleModeBean(true,
                        arrays[0],
                        resIds[0],
                        centralColor[0],
                        carDoorColor[0]));
                //设置车辆的颜色
                changeCarColor(centralColor[0], carDoorColor[0]);
                // If the command arrays are empty, sCommandMap.get(0) is null and requireNonNull
                // throws a NullPointerException instead of passing null on.
                BluetoothUtils.getInstance().sendMode(getContext(), CommonUtils.getModeCommand(Objects.requireNonNull(sCommandMap.get(0))));
            } else {
                mLists.add(new BleModeBean(false,
                        arrays[i],
                        resIds[i],
                        centralColor[i],
                        carDoorColor[i]));
            }
        }
        mAdapter.setNewData(mLists);
    }

    @Override
    protected void initListener() {
        // Walks every entry so that exactly one stays selected. The command key is the clicked
        // position: tapping the third tile sends sCommandMap.get(2).
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mLists.size(); i++) {
                BleModeBean bleModeBean = mLists.get(i);
                if (i == position) {
                    changeCarColor(bleModeBean.getCentralColor(), bleModeBean.getCarDoorColor());
                    bleModeBean.setSelect(true);
                    BluetoothUtils.getInstance().sendMode(getContext(), CommonUtils.getModeCommand(Objects.requireNonNull(sCommandMap.get(i))));
                } else {
                    bleModeBean.setSelect(false);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible, the speed, brightness, zone flags and the
            // selected mode's command are sent again.
            BluetoothUtils.getInstance().sendSpeed(getContext(), 70);
            BluetoothUtils.getInstance().sendBrightness(getContext());
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = true;
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = true;
            if (mLists != null && mLists.size() > 0) {
                // Counts positions alongside the for-each loop, so the selected entry's index can
                // look up its command.
                int i = 0;
                for (BleModeBean bleModeBean : mLists) {
                    if (bleModeBean.isSelect()) {
                        changeCarColor(bleModeBean.getCentralColor(), bleModeBean.getCarDoorColor());
                        BluetoothUtils.getInstance().sendMode(getContext(), CommonUtils.getModeCommand(Objects.requireNonNull(sCommandMap.get(i))));
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Both arguments are colour resource ids, resolved through CommonUtils.getColor. iv1 takes the
     * central-area colour and iv2 the car-door colour.
     */
    private void changeCarColor(int centralColor, int carDoorColor) {
        mBinding.iv1.setVisibility(View.VISIBLE);
        mBinding.iv2.setVisibility(View.VISIBLE);
        //设置车辆的颜色
        mBinding.iv1.setColorFilter(CommonUtils.getColor(centralColor));
        mBinding.iv2.setColorFilter(CommonUtils.getColor(carDoorColor));
    }

    @Override
    protected void initView() {
        mLists = new ArrayList<>();
        mAdapter = new BleModeAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The span count 4 here must match the 4 given to GridSpacingItemDecoration, or the 10dp
        // spacing is worked out for the wrong number of columns.
        mBinding.rvMode.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.rvMode.addItemDecoration(new GridSpacingItemDecoration(4, CommonUtils.dip2px(10.0F), true));
        mBinding.rvMode.setAdapter(mAdapter);
        BluetoothUtils.getInstance().sendSpeed(getContext(), 70);
        BluetoothUtils.getInstance().sendBrightness(getContext());
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mode;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps a list position to {central command, car-door command}. For example, position 1 holds
     * {sCentralCommands[1], sCarDoorCommands[1]}.
     */
    private static final Map<Integer, int[]> sCommandMap = new HashMap<>();

    static {
        // The loop length comes from sCentralCommands, so sCarDoorCommands must be at least as
        // long.
        for (int i = 0; i < AppConstant.sCentralCommands.length; i++) {
            sCommandMap.put(i, new int[]{AppConstant.sCentralCommands[i], AppConstant.sCarDoorCommands[i]});
        }
    }
}
