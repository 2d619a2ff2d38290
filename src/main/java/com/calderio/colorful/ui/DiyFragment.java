/*
 * Builds a custom light program from a grid of color blocks, an effect mode, a speed, a brightness
 * and a choice of three light zones, and sends it over Bluetooth. initView creates mList and
 * mAdapter and registers with EventBus. initData uses that list, so it relies on initView having
 * run first; it restores saved settings into the views and copies the zone flags into the static
 * fields of BluetoothConstant.GroupNumber. Most user changes update the fields, save every value
 * through saveBlockList, and send the whole program with sendDiy. While no zone is selected, a
 * mask covers the controls and mode changes are dropped.
 */
package com.calderio.colorful.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BlockListAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.bean.BlockBean;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentDiyBinding;
import com.calderio.colorful.event.DiyColorEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.calderio.colorful.view.ColorPicker;
import com.calderio.colorful.view.GridSpacingItemDecoration;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import net.ixreno.operate.lib.cost.BluetoothConstant;
import net.ixreno.operate.lib.utils.BlueUtils;
import net.ixreno.operate.lib.utils.BluetoothUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyFragment extends BaseFragment<FragmentDiyBinding> {

    /**
     * The adapter receives mList through setNewData, and the item click handler reads items with
     * adapter.getItem(i) while looping up to mList.size(), so both are expected to hold the same
     * blocks in the same order.
     */
    private BlockListAdapter mAdapter;
    private List<BlockBean> mList;
    // 颜色亮度
    private int mBrightness = 50;
    // 速度
    private int mSpeed = 50;
    // 渐变
    private int mColorfulMode = 1; // 默认1渐变

    /**
     * Zone flags. When all three are false, enableAll shows the mask, mode changes are ignored and
     * nothing is sent from enableAll or onHiddenChanged. Each change is mirrored into the matching
     * static flag of BluetoothConstant.GroupNumber.
     */
    private boolean mIsCentralControl = false; // 车内灯
    private boolean mIsCarDoor = false; // 车门灯
    private boolean mIsTrunk = false; // 后备箱灯

    /**
     * Color last chosen for the checked block. The tap and picker paths scale it by the block
     * brightness, while the restore path keeps the raw color. It is sent alone while the picker is
     * dragged, and its lightness is carried over on a picker long press.
     */
    private int mBlockSelectColor = Color.WHITE;

    /**
     * Returns a new fragment on every call; no instance is cached.
     */
    public static DiyFragment getInstance() {
        return new DiyFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_diy;
    }

    @Override
    protected void initData() {
        // 区域保存
        boolean isCentralControl = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_CENTRAL_CONTROL, false);
        boolean isCarDoor = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_CAR_DOOR, false);
        boolean isTrunk = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_TRUNK, false);
        // Saved blocks and settings are restored only when at least one zone was saved as
        // selected. Otherwise the default blocks are used, and speed, brightness and mode keep
        // their field defaults of 50, 50 and 1.
        if (!isCentralControl && !isCarDoor && !isTrunk) {
            mList.clear();
            mList.addAll(CommonUtils.getDiyBlockNormalData());
        } else {
            mList.clear();
            mList.addAll(SPUtils.getInstance().getDataList(AppConstant.ShardPreKey.DIY_BLOCK_LIST, BlockBean.class));
            mSpeed = SPUtils.getInstance().getInt(AppConstant.ShardPreKey.DIY_SPEED, 50);
            mBrightness = SPUtils.getInstance().getInt(AppConstant.ShardPreKey.DIY_BRIGHTNESS, 50);
            mColorfulMode = SPUtils.getInstance().getInt(AppConstant.ShardPreKey.DIY_COLOR_FUL_MODE, 1);
            mIsCentralControl = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_CENTRAL_CONTROL, false);
            mIsCarDoor = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_CAR_DOOR, false);
            mIsTrunk = SPUtils.getInstance().getBoolean(AppConstant.ShardPreKey.DIY_TRUNK, false);
            // If several blocks are checked, the last one wins. Its raw color is used here,
            // without the brightness scaling the tap handler applies.
            for (BlockBean b : mList) {
                if (b.isCheck()) mBlockSelectColor = b.getColor();
            }
        }
        // 渐变
        switch (mColorfulMode) {
            // A saved mode outside 1 to 4 leaves the radio buttons as the layout sets them.
            case 1: mBinding.rbGradient.setChecked(true); break;
            case 2: mBinding.rbBreathe.setChecked(true); break;
            case 3: mBinding.rbJump.setChecked(true); break;
            case 4: mBinding.rbStrobe.setChecked(true); break;
        }
        // 速度
        mBinding.sbSpeed.setProgress(mSpeed);
        // 亮度
        mBinding.sbBrightness.setProgress(mBrightness);
        // 初始化数据
        mAdapter.setNewData(mList);
        // 灯区域
        mBinding.imWithin.setSelected(mIsCentralControl);
        mBinding.imCarDoor.setSelected(mIsCarDoor);
        mBinding.imTrunk.setSelected(mIsTrunk);
        // 蓝牙 灯区域保存给command传参用
        BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
        // These are set before enableAll, which sends the program immediately when any zone is
        // selected.
        BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
        BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = mIsTrunk;
        // 区域未选择任何一项 灰色mask可控
        enableAll();
    }

    @Override
    protected void initView() {
        // 设置渐变条
        mBinding.diyColorPicker.setGradientView(R.drawable.ic_home_ribbon);
        mList = new ArrayList<>();
        mAdapter = new BlockListAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The 6 columns match the span count of 6 given to the spacing decoration on the next
        // line.
        mBinding.rvColorBlock.setLayoutManager(new GridLayoutManager(mActivity, 6));
        mBinding.rvColorBlock.addItemDecoration(new GridSpacingItemDecoration(6, 10, true));
        mBinding.rvColorBlock.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
        // 点击选中颜色
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Keeps a single selection: the tapped block is checked and all others are unchecked.
            // mBlockSelectColor becomes the block color scaled by its brightness, so brightness 50
            // gives a factor of 0.5. Moving the seek bar here counts as not from the user, so it
            // updates mBrightness but does not rewrite any block. Nothing is sent over Bluetooth
            // by this handler.
            for (int i = 0; i < mList.size(); i++) {
                BlockBean block = (BlockBean) adapter.getItem(i);
                if (block == null) continue;
                if (i == position) {
                    block.setCheck(true);
                    mBlockSelectColor = CommonUtils.getNewColor(block.getBrightness() / 100f, block.getColor());
                    mBinding.sbBrightness.setProgress((int) block.getBrightness());
                } else block.setCheck(false);
            }
            // 保存list
            saveBlockList();
        });
        // 长按赋值
        mAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            // When hasLeastBlock holds, a dialog is shown and the block is left unchanged;
            // otherwise its color is set to 255. In both cases the list is saved and the program
            // is sent.
            BlockBean block = (BlockBean) adapter.getItem(position);
            if (block != null) {
                // 判断是否只要一个, 留下至少一个
                if (CommonUtils.hasLeastBlock(mList)) {
                    MessageDialog.show(R.string.diy_dialog_hint, R.string.diy_keep_at_least_one_color, R.string.determine)
                            .setOkButtonClickListener((baseDialog, v) -> {
                                baseDialog.dismiss();
                                return false;
                            });
                } else block.setColor(255);
            }
            // 保存list
            saveBlockList();
            BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
            return false;
        });

        // 颜色选中监听
        mBinding.diyColorPicker.setColorSelectedListener(new ColorPicker.ColorSelectedListener() {
            @Override
            public void onColorSelected(int color, boolean selectFinished) {
                // checkedIndex gives the index of a checked block, or -1 if none.
                int checked = CommonUtils.checkedIndex(mList);
                if (checked != -1) {
                    // 已选中某色块
                    BlockBean block = mList.get(checked);
                    if (block.isCheck()) {
                        // The checked block stores the raw picker color, while mBlockSelectColor
                        // is scaled by that block's brightness. With no checked block, the raw
                        // color is used and no block changes.
                        mBlockSelectColor = CommonUtils.getNewColor(block.getBrightness() / 100f, color);
                        block.setColor(color);
                    } else mBlockSelectColor = color;
                } else mBlockSelectColor = color;

                // 保存list
                saveBlockList();
                // The list is saved on every picker move. During a drag only the single color is
                // sent, as hex; on release the full program is sent.
                if (!selectFinished)
                    BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(mBlockSelectColor));
                else BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
            }

            @Override
            public void onLongClick(int color) {
                Bundle bundle = new Bundle();
                // Rounds the current color's lightness to two decimals, for example 0.456 becomes
                // 45.6, rounds to 46 and gives 0.46. That lightness is applied to the picked color
                // before it is passed to ColorActivity with type DIY_JUMP.
                float lightness = Math.round(CommonUtils.lightnessOfColor(mBlockSelectColor) * 100) / 100f;
                int newColor = CommonUtils.getNewColor(lightness, color);
                bundle.putInt("type", AppConstant.DIY_JUMP);
                bundle.putInt("color", newColor);
                start(getContext(), ColorActivity.class, bundle);
            }
        });
        // 渐变监听
        mBinding.krgColorful.setOnCheckedChangeListener((group, checkedId) -> {
            // With no zone selected, the radio button still changes but the mode is neither stored
            // nor sent. Any id other than gradient, strobe or jump maps to 2.
            if (isSelectDistrict()) {
                if (checkedId == R.id.rb_gradient) mColorfulMode = 1;
                else if (checkedId == R.id.rb_strobe) mColorfulMode = 4;
                else if (checkedId == R.id.rb_jump) mColorfulMode = 3;
                else mColorfulMode = 2;
                // 保存list
                saveBlockList();
                BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
            }
        });
        // 区域点击监听
        mBinding.imWithin.setOnClickListener(v -> {
            // 车内灯
            mIsCentralControl = !mBinding.imWithin.isSelected();
            // The flag is taken from the view state before the toggle, so the field and the view
            // end up equal. enableAll then updates the mask and sends only if some zone is still
            // selected. Deselecting the last zone therefore sends nothing.
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
            mBinding.imWithin.setSelected(!mBinding.imWithin.isSelected());
            enableAll();
            // 保存list
            saveBlockList();
        });
        // Same toggle, mirror, enableAll and save sequence as the interior zone, for the door
        // zone.
        mBinding.imCarDoor.setOnClickListener(v -> {
            // 车门灯
            mIsCarDoor = !mBinding.imCarDoor.isSelected();
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
            mBinding.imCarDoor.setSelected(!mBinding.imCarDoor.isSelected());
            enableAll();
            // 保存list
            saveBlockList();
        });
        // Same sequence again, for the trunk zone.
        mBinding.imTrunk.setOnClickListener(v -> {
            // 后备箱灯
            mIsTrunk = !mBinding.imTrunk.isSelected();
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = mIsTrunk;
            mBinding.imTrunk.setSelected(!mBinding.imTrunk.isSelected());
            enableAll();
            // 保存list
            saveBlockList();
        });
        // 速度监听 50
        mBinding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Speed is tracked on every change but saved and sent only when the drag stops.
                mSpeed = progress;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 保存list  记录速度
                saveBlockList();
                synchronized (DiyFragment.class) {
                    BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
                }
            }
        });
        // 亮度监听 50
        mBinding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 记录亮度
                mBrightness = progress;
                // 给选中 并人为操作
                if (fromUser) {
                    // 给选中色块赋值亮度
                    for (int i = 0; i < mList.size(); i++) {
                        // Only a user drag writes the brightness into the checked block.
                        // Programmatic setProgress calls from a tap or from onDiyEvent update
                        // mBrightness alone.
                        BlockBean b = mList.get(i);
                        if (b.isCheck()) b.setBrightness(progress);
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 保存list  记录亮度
                saveBlockList();
                synchronized (DiyFragment.class) {
                    BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    // 区域选择判断
    private boolean isSelectDistrict() {
        return mIsCentralControl || mIsCarDoor || mIsTrunk;
    }

    // 区域未选择任何一项 灰色mask可控
    public void enableAll() {
        // The mask is visible exactly when no zone is selected. The program is resent on every
        // call that leaves at least one zone on.
        mBinding.mask.setVisibility(isSelectDistrict() ? View.GONE : View.VISIBLE);
        // 刷新蓝牙
        if (isSelectDistrict())
            BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);// 不要省
        // Each time the fragment is shown, this screen's zone flags are written back into the
        // shared static fields before any send.
        if (!hidden) {
            // 每次展示
            BluetoothConstant.GroupNumber.CENTRAL_CONTROL_AREA_IS_SELECT_STATE_ = mIsCentralControl;
            BluetoothConstant.GroupNumber.CAR_DOOR_IS_SELECT_STATE_ = mIsCarDoor;
            BluetoothConstant.GroupNumber.TRUNK_IS_SELECT_STATE_ = mIsTrunk;
            if (isSelectDistrict())
                BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
        }
    }

    // 颜色页面返回的颜色 给选中色块赋值并发送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiyEvent(DiyColorEvent event) {
        // Null events are ignored.
        if (event == null) return;
        // 给选中区域赋值
        int checked = CommonUtils.checkedIndex(mList);
        if (checked != -1) {
            // 已选中某色块
            BlockBean block = mList.get(checked);
            // 已选中 给已选中的赋值
            if (block.isCheck()) {
                // Both cases turn the event color's lightness into a 0 to 100 brightness, so 0.734
                // becomes 73. That value is stored on the checked block and put on the seek bar,
                // which also updates mBrightness. RGB stores the event color passed through
                // getNewColor with 100, and HSB parses the hex string with a leading "#" and
                // stores the pure color.
                switch (event.getType()) {
                    case DiyColorEvent.RGB:
                        // RGB 改变
                        mBlockSelectColor = event.getColor();
                        int l = Math.round(CommonUtils.lightnessOfColor(mBlockSelectColor) * 100);
                        block.setBrightness(l);
                        block.setColor(CommonUtils.getNewColor(100, mBlockSelectColor));
                        mBinding.sbBrightness.setProgress(l);
                        break;
                    case DiyColorEvent.HSB:
                        // HSB 改变
                        mBlockSelectColor = Color.parseColor("#" + event.getHsbColor());
                        int light = Math.round(CommonUtils.lightnessOfColor(mBlockSelectColor) * 100);
                        block.setBrightness(light);
                        block.setColor(event.getPureColor());
                        mBinding.sbBrightness.setProgress(light);
                        break;
                }
            }
        }
        // 保存list
        saveBlockList();
        // The program is saved and sent even when no block is checked or the type matches neither
        // case.
        BluetoothUtils.getInstance().sendDiy(getContext(), CommonUtils.getSendDiyCommand(mColorfulMode, mBrightness, mSpeed, CommonUtils.colorList(mList), BlueUtils.groupNum()));
    }

    // 保存色块列表及设置
    private void saveBlockList() {
        // Writes all seven values on every call, even for a single change, under the same keys
        // that initData reads.
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_BLOCK_LIST, mList);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_SPEED, mSpeed);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_BRIGHTNESS, mBrightness);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_COLOR_FUL_MODE, mColorfulMode);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_CENTRAL_CONTROL, mIsCentralControl);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_CAR_DOOR, mIsCarDoor);
        SPUtils.getInstance().put(AppConstant.ShardPreKey.DIY_TRUNK, mIsTrunk);
    }
}
