/*
 * Drives the home colour screen: a six-column grid of stored colour blocks, a colour picker, a
 * brightness seek bar and three toolbar toggles for the car's centre console, doors and trunk.
 * Picks, block clicks, slider moves and HomeColorEvent messages all feed mColor and mBrightness,
 * tint the selected car areas through changeCarColor, send a command through BluetoothUtils, and
 * save the block list so initData can restore it. mAdapter and the list are built in initView,
 * which must run before initData and initListener, since both use mAdapter.
 */
package com.calderio.colorful.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BlockListAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentHomesBinding;
import com.calderio.colorful.event.HomeColorEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.calderio.colorful.view.ColorPicker;
import com.calderio.colorful.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.utils.BluetoothUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomesFragment extends BaseFragment<FragmentHomesBinding> {
    /**
     * Block list shown by the grid and saved as a whole under HOME_BLOCK_LIST; at most one entry
     * is expected to be checked.
     */
    private List<BlockBean> mList = new ArrayList<>();
    private BlockListAdapter mAdapter;
    /**
     * Last colour after the brightness fraction was applied; it is what gets tinted onto the car
     * and sent over Bluetooth.
     */
    private int mColor = Color.WHITE;
    /**
     * Mirror the three toolbar toggles and are copied into the static
     * BluetoothConstant.GroupNumber flags.
     */
    private boolean mIsCentralControl = true;
    private boolean mIsCarDoor = true;
    private boolean mIsTrunk = true;
    /**
     * Brightness as a percentage from 0 to 100, divided by 100 before it is passed to getNewColor.
     */
    private float mBrightness = 100;

    public static HomesFragment getInstance() {
        return new HomesFragment();
    }

    @Override
    protected void initData() {
        // Pushes the default all-selected toggle state into the shared static flags before any
        // command is sent.
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = mIsTrunk;
        List<BlockBean> beans = SPUtils.getInstance().getDataList(AppConstant.ShardPreKey.HOME_BLOCK_LIST, BlockBean.class);
        // With nothing stored yet, the grid starts from the default blocks and nothing is sent.
        if (beans.size() == 0) {
            mList.clear();
            mList.addAll(CommonUtils.getHomeBlockNormalData());
        } else {
            mList.clear();
            mList.addAll(SPUtils.getInstance().getDataList(AppConstant.ShardPreKey.HOME_BLOCK_LIST, BlockBean.class));
            // Each checked block restores its brightness-adjusted colour, the slider position and
            // a colour command; normally only one block is checked.
            for (BlockBean bean : mList) {
                if (bean.isCheck()) {
                    // 重新赋值
                    mColor = CommonUtils.getNewColor(bean.getBrightness() / 100, bean.getColor());
                    changeCarColor(mColor);
                    mBrightness = bean.getBrightness();
                    mBinding.sbVolume.setProgress((int) bean.getBrightness());
                    // 发送指令
                    BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(mColor));
                }
            }
        }
        mAdapter.setNewData(mList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        // Makes selection exclusive: the tapped block is checked and every other block is
        // unchecked, then the whole list is saved.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (int i = 0; i < mList.size(); i++) {
                BlockBean item = (BlockBean) adapter.getItem(i);
                if (item == null) {
                    continue;
                }
                if (i == position) {
                    item.setCheck(true);
                    // A block whose colour is 255 (the value the long-press reset writes) still
                    // becomes selected and sets the slider, but sends no colour and leaves the car
                    // tint unchanged.
                    if (item.getColor() != 255) {
                        mColor = CommonUtils.getNewColor(item.getBrightness() / 100, item.getColor());
                        changeCarColor(mColor);
                        BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(mColor));
                    }
                    mBrightness = item.getBrightness();
                    mBinding.sbVolume.setProgress((int) item.getBrightness());
                } else {
                    item.setCheck(false);
                }
            }
            saveBlockList();
        });

        // Long-press resets only one of the last six blocks, to colour 255 at 100 percent;
        // returning false leaves the event unconsumed.
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            BlockBean item = (BlockBean) adapter.getItem(position);
            if (isLastSix(position)) {
                if (item != null) {
                    item.setColor(255);
                    item.setBrightness(100);
                }
                saveBlockList();
            }
            return false;
        });

        mBinding.homeColorPicker.setColorSelectedListener(new ColorPicker.ColorSelectedListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                // checkedIndex yields -1 when no block is checked.
                int position = CommonUtils.checkedIndex(mList);
                if (position != -1) {
                    // Only a checked block among the last six is treated as editable: it keeps the
                    // raw picked colour, and its own brightness scales the output.
                    BlockBean item = mList.get(position);
                    // 选中最后6个中的一个时按该色块的亮度计算并保存颜色，否则按当前亮度计算
                    if (item.isCheck() && isLastSix(position)) {
                        mColor = CommonUtils.getNewColor(item.getBrightness() / 100, color);
                        item.setColor(color);
                    } else {
                        mColor = CommonUtils.getNewColor(mBrightness / 100, color);
                    }
                } else {
                    mColor = CommonUtils.getNewColor(mBrightness / 100, color);
                }
                changeCarColor(mColor);
                saveBlockList();
                // The send runs 100 ms later on the main thread and reads mColor only when it
                // runs, so rapid picks each send the most recent colour.
                new Handler(Looper.getMainLooper()).postDelayed(() -> BluetoothUtils.getInstance().
                        sendColor(getContext(), CommonUtils.numToHex16(mColor)), 100);
            }

            @Override
            public void onLongClick(int color) {
                Bundle bundle = new Bundle();
                // Passes the colour scaled by the current slider brightness to ColorActivity,
                // tagged with HOME_JUMP as the caller.
                int newColor = CommonUtils.getNewColor(mBrightness / 100, color);
                bundle.putInt("type", AppConstant.HOME_JUMP);
                bundle.putInt("color", newColor);
                start(getContext(), ColorActivity.class, bundle);
            }
        });

        mBinding.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including programmatic setProgress calls, but
                // only user drags go on to change colours or send anything.
                mBinding.tvBrightness.setText(String.format(Locale.getDefault(), "%d%%", progress));
                if (!fromUser) {
                    return;
                }
                mBrightness = progress;
                // A brightness of 0 is raised to MIN_BRIGHTNESS_VALUE, so dragging to zero never
                // produces a zero factor.
                if (mBrightness == 0) {
                    mBrightness = AppConstant.MIN_BRIGHTNESS_VALUE;
                }

                int position = CommonUtils.checkedIndex(mList);
                if (position != -1) {
                    // Only a checked block among the last six stores the new brightness; other
                    // blocks keep their saved values.
                    if (isLastSix(position)) {
                        mList.get(position).setBrightness(mBrightness);
                    }
                }
                // Scales the current mColor by the new fraction, e.g. progress 50 gives
                // getNewColor(0.5, mColor), and sends it as a brightness command.
                mColor = CommonUtils.getNewColor(mBrightness / 100, mColor);
                changeCarColor(mColor);
                saveBlockList();
                BluetoothUtils.getInstance().sendBrightness(getContext(), CommonUtils.numToHex16(mColor));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mBinding.includeToolbar.imControl.setOnClickListener(v -> {
            // Each toggle flips its button's selected state, records it in the field and static
            // flag, and shows or hides that area's car images.
            mIsCentralControl = !mBinding.includeToolbar.imControl.isSelected();
            BluetoothConstant.GroupNumber
                    .CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
            mBinding.includeToolbar.imControl.setSelected(mIsCentralControl);
            mBinding.includeToolbar.iv1.setVisibility(mIsCentralControl ? View.VISIBLE : View.GONE);
            mBinding.includeToolbar.iv5.setVisibility(mIsCentralControl ? View.VISIBLE : View.GONE);
        });

        mBinding.includeToolbar.imCarDoor.setOnClickListener(v -> {
            mIsCarDoor = !mBinding.includeToolbar.imCarDoor.isSelected();
            BluetoothConstant.GroupNumber
                    .CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
            mBinding.includeToolbar.imCarDoor.setSelected(mIsCarDoor);
            mBinding.includeToolbar.iv2.setVisibility(mIsCarDoor ? View.VISIBLE : View.GONE);
            mBinding.includeToolbar.iv4.setVisibility(mIsCarDoor ? View.VISIBLE : View.GONE);
        });

        mBinding.includeToolbar.imTailBox.setOnClickListener(v -> {
            mIsTrunk = !mBinding.includeToolbar.imTailBox.isSelected();
            BluetoothConstant.GroupNumber
                    .TRUNK_IS_SELECT_STATE_ = mIsTrunk;
            mBinding.includeToolbar.imTailBox.setSelected(mIsTrunk);
            mBinding.includeToolbar.iv3.setVisibility(mIsTrunk ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 改变车的颜色:
     * 1.中控区域
     * 2.车门
     * 3.后备箱
     *
     * @param color 颜色数值
     */
    private void changeCarColor(int color) {
        // Only areas whose toggle is selected are tinted, so a deselected area keeps its previous
        // tint until it is selected and recoloured.
        if (mBinding.includeToolbar.imControl.isSelected()) {
            mBinding.includeToolbar.iv1.setColorFilter(color);
            mBinding.includeToolbar.iv5.setColorFilter(color);
        }
        if (mBinding.includeToolbar.imCarDoor.isSelected()) {
            mBinding.includeToolbar.iv2.setColorFilter(color);
            mBinding.includeToolbar.iv4.setColorFilter(color);
        }
        if (mBinding.includeToolbar.imTailBox.isSelected()) {
            mBinding.includeToolbar.iv3.setColorFilter(color);
        }
    }

    /*
     * 是不是最后6个
     * */
    private boolean isLastSix(int index) {
        // True when index is one of the last six positions; with 18 blocks that is 12 to 17, and
        // with six or fewer blocks every valid index qualifies.
        return index == (mList.size() - 1) ||
                index == (mList.size() - 2) ||
                index == (mList.size() - 3) ||
                index == (mList.size() - 4) ||
                index == (mList.size() - 5) ||
                index == (mList.size() - 6);
    }

    @Override
    protected void initView() {
        mBinding.tvBrightness.setText("100%");
        mBinding.sbVolume.setMax(100);
        mBinding.sbVolume.setProgress((int) mBrightness);
        // Replaces the list created at field initialisation; initData later refills this list and
        // hands it to the adapter.
        mList = new ArrayList<>();
        mAdapter = new BlockListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBinding.rvColorBlock.setLayoutManager(new GridLayoutManager(mActivity, 6));
        mBinding.rvColorBlock.addItemDecoration(new GridSpacingItemDecoration(6, 10, true));
        mBinding.rvColorBlock.setAdapter(mAdapter);
        mBinding.homeColorPicker.setGradientView(R.drawable.ic_home_ribbon);

        // All three areas start selected, matching the true defaults of the three toggle fields.
        mBinding.includeToolbar.imControl.setSelected(true);
        mBinding.includeToolbar.imCarDoor.setSelected(true);
        mBinding.includeToolbar.imTailBox.setSelected(true);
        // Registered here and unregistered in onDestroyView, so the subscription lives as long as
        // the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this fragment is shown again, its own toggle state is written back into the
        // shared static flags.
        if (!hidden) {
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = mIsTrunk;
        }
    }

    /**
     * 接收颜色事件：更新车的颜色和亮度，发送指令，并保存选中的色块
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeColorEvent event) {
        if (event == null) {
            return;
        }
        // Any type other than 1 or 2 leaves color and brightness at 0 and changes no block, but the list
        // is still saved.
        int color = 0;
        int brightness = 0;
        switch (event.getType()) {
            case HomeColorEvent.RGB:
                changeCarColor(event.getColor());
                // Brightness comes from the colour's lightness, e.g. 0.42 rounds to 42, and then
                // drives the slider, the label and mBrightness.
                brightness = Math.round(CommonUtils.lightnessOfColor(event.getColor()) * 100);
                mBinding.sbVolume.setProgress(brightness);
                mBinding.tvBrightness.setText(String.format(Locale.getDefault(), "%d%%", brightness));
                color = event.getColor();
                mColor = color;
                mBrightness = brightness;
                BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(event.getColor()));
                break;
            case HomeColorEvent.HSB:
                // HSB 颜色字符串不带 # 号，解析前补上
                int carColor = Color.parseColor("#" + event.getHsbColor());
                changeCarColor(carColor);
                brightness = Math.round(CommonUtils.lightnessOfColor(carColor) * 100);
                mBinding.sbVolume.setProgress(brightness);
                mBinding.tvBrightness.setText(String.format(Locale.getDefault(), "%d%%", brightness));
                color = carColor;
                mColor = color;
                mBrightness = brightness;
                BluetoothUtils.getInstance().sendColor(getContext(), event.getHsbColor());

                break;
        }

        // 保存做出了改变的块
        int position = CommonUtils.checkedIndex(mList);
        if (position != -1) {
            final BlockBean item = mList.get(position);
            // Only a checked block among the last six takes on the event's colour and brightness,
            // with the colour passed through getNewColor at factor 1.
            if (item.isCheck() && isLastSix(position)) {
                switch (event.getType()) {
                    case HomeColorEvent.RGB:
                        int newColor;
                        // When lightness rounds to 0, the block keeps its own colour, passed
                        // through at factor 1, instead of taking the new one, while its brightness
                        // is still set to 0.
                        if (brightness == 0) {
                            newColor = CommonUtils.getNewColor(1, item.getColor());
                        } else {
                            newColor = CommonUtils.getNewColor(1, color);
                        }
                        item.setBrightness(brightness);
                        item.setColor(newColor);
                        break;
                    case HomeColorEvent.HSB:
                        int newColor2;
                        if (brightness == 0) {
                            newColor2 = CommonUtils.getNewColor(1, item.getColor());
                        } else {
                            newColor2 = CommonUtils.getNewColor(1, color);
                        }
                        item.setBrightness(brightness);
                        item.setColor(newColor2);
                        break;
                }
            }
        }
        saveBlockList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void saveBlockList() {
        // Writes the whole list, checked flags included, so initData can restore both the blocks
        // and the selected colour.
        SPUtils.getInstance().put(AppConstant.ShardPreKey.HOME_BLOCK_LIST, mList);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_homes;
    }
}
