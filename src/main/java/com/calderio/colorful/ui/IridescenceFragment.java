/*
 * Drives a light controller over Bluetooth from one screen: a color picker, a five-column grid of
 * preset modes followed by five user-filled slots, a horizontal row of rhythm entries, and
 * brightness, sensitivity and speed bars, each sending its command through BluetoothUtils.
 * initView must run before initData and initListener, because it creates the lists and adapters
 * they fill and use. Mode and rhythm selection are kept as flags on the beans, and clearAllCheck
 * resets both lists before a new choice. The user slots are saved to SPUtils as a list of
 * commands, -1 meaning empty, and restored in initData. Colors posted as IridescenceEvent reach
 * the device through onEvent.
 */
package com.calderio.colorful.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.colorful.R;
import com.calderio.colorful.adapter.BleIridescenceModeAdapter;
import com.calderio.colorful.adapter.BleIridescenceSensAdapter;
import com.calderio.colorful.base.BaseFragment;
import com.calderio.colorful.bean.BleModeBean;
import com.calderio.colorful.bean.IridescenceBean;
import com.calderio.colorful.cost.AppConstant;
import com.calderio.colorful.databinding.FragmentIridescenceBinding;
import com.calderio.colorful.event.IridescenceEvent;
import com.calderio.colorful.utils.CommonUtils;
import com.calderio.colorful.utils.SPUtils;
import com.calderio.colorful.view.ColorPicker;
import com.calderio.colorful.view.GridSpacingItemDecoration;
import com.calderio.colorful.view.SpacesItemDecoration;
import com.calderio.colorful.view.wheelView.WheelView;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.ixreno.operate.lib.utils.BluetoothUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IridescenceFragment extends BaseFragment<FragmentIridescenceBinding> {

    private BleIridescenceModeAdapter mModeAdapter;
    private BleIridescenceSensAdapter mSensAdapter;

    private List<IridescenceBean> mModeList;
    private List<BleModeBean> mSensList;

    private final int mColor = Color.WHITE;
    /**
     * Last sensitivity shown on the bar; it is sent only when the drag ends, so it holds the value
     * between the two callbacks.
     */
    private int mSens = 50;

    /**
     * Name last picked on the dialog wheel; the OK button reads it, and it is reset to "" once a
     * slot has been filled.
     */
    private String mTempSelectName;

    /**
     * Maps each dialog name to its device command, pairing the two resource arrays by index. If
     * their lengths differ the map stays empty, so a dialog pick then has no command and its
     * lookup throws a NullPointerException that the callers catch. A repeated name keeps the
     * command of its last position.
     */
    private static final Map<String, Integer> S_MAPS = new HashMap<>();

    static {
        final int[] intArrays = CommonUtils.getIntArrays(R.array.item_dialog_iridescence_cmd);
        final String[] arrays = CommonUtils.getArrays(R.array.item_dialog_iridescence_name);
        if (intArrays.length == arrays.length) {
            for (int i = 0; i < intArrays.length; i++) {
                S_MAPS.put(arrays[i], intArrays[i]);
            }
        }
    }

    public static IridescenceFragment getInstance() {
        return new IridescenceFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_iridescence;
    }

    @Override
    protected void initData() {
        final String[] arrays = CommonUtils.getArrays(R.array.item_iridescence_sens_list);
        final int[] drawables = CommonUtils.getDrawables(R.array.item_iridescence_sens_res_list);

        for (int i = 0; i < arrays.length; i++) {
            // Assumes irNums and the drawable array hold at least as many entries as the name
            // array, indexed the same way.
            mSensList.add(new BleModeBean(false, arrays[i], AppConstant.irNums[i], drawables[i]));
        }
        mSensAdapter.setNewData(mSensList);

        final String[] modeNames = CommonUtils.getArrays(R.array.item_iridescence_list);
        final int[] modeDrawables = CommonUtils.getDrawables(R.array.item_iridescence_res_list);
        for (int i = 0; i < modeNames.length; i++) {
            // Preset entries come first in mModeList, so any index past them belongs to a user
            // slot.
            mModeList.add(new IridescenceBean(false, modeNames[i], modeDrawables[i], AppConstant.iridescenceNums[i]));
        }

        final List<Integer> listData = SPUtils.getInstance().getList(AppConstant.ShardPreKey.IRIDESCENCE_MODE_LIST);

        // five user-defined slots, restored from the saved commands
        for (int i = 1; ; i++) {
            // Runs exactly five times, i = 1 to 5, and gives each slot the collection label with
            // its number appended, e.g. label plus "3" for the third.
            IridescenceBean bean = new IridescenceBean(false, CommonUtils.getString(R.string.ir_collection) + i);
            // Saved commands are read by position, slot i taking entry i - 1, so a non-empty saved
            // list needs at least five entries.
            if (listData.size() != 0) {
                final int cmd = listData.get(i - 1);
                if (cmd != -1) {
                    // A saved command that matches a preset borrows that preset's icon; any other
                    // command gets the fallback icon but keeps its command.
                    final int preset = presetIndexOf(cmd);
                    if (preset != -1) {
                        bean.setResId(modeDrawables[preset]);
                    } else {
                        bean.setResId(R.drawable.ic_mode_item_fucuiliudan_normal);
                    }
                    bean.setCommand(cmd);
                } else {
                    // resId -1 is what the click handler checks to decide that a slot is empty and
                    // open the picker instead of sending.
                    bean.setResId(-1);
                    bean.setCommand(-1);
                }
            } else {
                bean.setResId(-1);
                bean.setCommand(-1);
            }

            mModeList.add(bean);
            if (i >= 5) {
                break;
            }
        }
        mModeAdapter.setNewData(mModeList);
    }

    @Override
    protected void initListener() {
        mBinding.homeColorPicker.setColorSelectedListener(new ColorPicker.ColorSelectedListener() {
            @Override
            public void onColorSelected(int color, boolean fromPicker) {
                clearAllCheck();
                // The color is posted to the main looper and sent 100 ms later rather than inline.
                new Handler(Looper.getMainLooper()).postDelayed(() -> BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(color), true), 100L);
            }

            @Override
            public void onLongClick(int color) {
                clearAllCheck();
                final Bundle bundle = new Bundle();
                // ColorActivity receives the long-pressed color together with a type marking that
                // it was opened from this screen.
                bundle.putInt("type", AppConstant.IRIDESCENCE_JUMP);
                bundle.putInt("color", color);
                start(getContext(), ColorActivity.class, bundle);
            }
        });
        mModeAdapter.setOnItemClickListener((adapter, view, position) -> {
            clearAllCheck();
            // Selection and sending run 100 ms after the tap; only the tapped position becomes
            // selected.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (int i = 0; i < mModeList.size(); i++) {
                    final IridescenceBean bean = mModeList.get(i);
                    // A slot with an icon sends its stored command, while an empty slot (resId -1)
                    // opens the picker dialog that fills it.
                    if (i == position) {
                        bean.setSelect(true);
                        if (bean.getResId() != -1)
                            BluetoothUtils.getInstance().sendIridescence(getContext(), bean.getCommand(), true);
                        else {
                            showIrMode(bean);
                        }
                    } else {
                        bean.setSelect(false);
                    }
                }
            }, 100L);
        });
        mModeAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            final IridescenceBean item = (IridescenceBean) adapter.getItem(position);
            // Long-pressing clears an entry only when its name is not among the first five
            // entries; a cleared slot goes back to resId and command -1 and the list is saved at
            // once.
            if (item != null && !isFirstFive(item.getName())) {
                item.setResId(-1);
                item.setCommand(-1);
                saveCustomList();
            }
            // Returning true marks the long press as handled.
            return true;
        });
        mSensAdapter.setOnItemClickListener((adapter, view, position) -> {
            clearAllCheck();
            for (int i = 0; i < mSensList.size(); i++) {
                final BleModeBean bean = mSensList.get(i);
                if (i == position) {
                    bean.setSelect(true);
                    // Rhythm entries go through sendRhythm, a different command from the mode
                    // grid's sendIridescence.
                    BluetoothUtils.getInstance().sendRhythm(getContext(), bean.getCommand(), true);
                } else {
                    bean.setSelect(false);
                }
            }
        });
        mBinding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBinding.tvBrightness.setText(String.format(Locale.CHINA, "%d%%", progress));
                // Brightness is sent on every change, and 0 is raised to 1 before sending:
                // dragging to the left end shows "0%" but sends 1.
                BluetoothUtils.getInstance().sendBrightness(getContext(), progress == 0 ? 1 : progress, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBinding.sbSens.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSens = progress;
                mBinding.tvSens.setText(String.format(Locale.CHINA, "%d%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sensitivity is sent once, on release, with the last value onProgressChanged
                // stored in mSens.
                BluetoothUtils.getInstance().sendSensitivity(getContext(), mSens, true);
            }
        });
        mBinding.sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the speed bar drops any mode or rhythm selection; the speed itself goes
                // out only on release.
                clearAllCheck();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BluetoothUtils.getInstance().sendSpeed(getContext(), seekBar.getProgress(), true);
            }
        });
    }

    private void showIrMode(IridescenceBean bean) {

        // The dialog shows a wheel of the names keyed in S_MAPS; cancel only closes it, while OK
        // writes the chosen command into the given slot.
        MessageDialog.show(R.string.ir_dialog_mode, R.string.common_item_empty)
                .setCancelButton(R.string.cancel)
                .setCustomView(new OnBindView<MessageDialog>(R.layout.dialog_iridescence_wheelview) {
                    @Override
                    public void onBind(MessageDialog dialog, View v) {
                        final String[] arrays = CommonUtils.getArrays(R.array.item_dialog_iridescence_name);
                        WheelView<String> wheelView = v.findViewById(R.id.whv);
                        wheelView.setSoundEffectResource(R.raw.button_choose);
                        wheelView.setAutoFitTextSize(true);
                        wheelView.setSoundEffect(true);
                        wheelView.setData(Arrays.asList(arrays));
                        // The wheel opens on its second name.
                        wheelView.setSelectedItemPosition(1, true);
                        wheelView.setOnItemSelectedListener((itemView, name, position) -> {
                            mTempSelectName = name;
                            try {
                                // Each wheel stop sends that name's command right away, so the
                                // device previews a mode before it is confirmed.
                                BluetoothUtils.getInstance().sendIridescence(getContext(), Objects.requireNonNull(S_MAPS.get(name)), true);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }).setOkButton(R.string.common_dialog_complete, (baseDialog, v) -> {
            // If the wheel never reported a selection, OK only dismisses the dialog and the slot
            // stays empty.
            if (!TextUtils.isEmpty(mTempSelectName)) {
                try {
                    final int cmd = Objects.requireNonNull(S_MAPS.get(mTempSelectName));
                    // Both branches store the command; they differ only in the icon, which comes
                    // from the last preset with that command or else falls back, exactly as on
                    // restore in initData.
                    final int i = presetIndexOf(cmd);
                    if (i != -1) {
                        final int[] drawables = CommonUtils.getDrawables(R.array.item_iridescence_res_list);
                        bean.setResId(drawables[i]);
                        bean.setCommand(cmd);
                    } else {
                        bean.setResId(R.drawable.ic_mode_item_fucuiliudan_normal);
                        bean.setCommand(Objects.requireNonNull(S_MAPS.get(mTempSelectName)));
                    }
                    mTempSelectName = "";
                    BluetoothUtils.getInstance().sendIridescence(getContext(), bean.getCommand(), true);
                    // The slot is saved only after its command is set, so the stored list matches
                    // what was just sent.
                    saveCustomList();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            baseDialog.dismiss();
            // The dialog is dismissed explicitly above, before this value is returned.
            return false;
        });
    }

    /**
     * Returns the index of the last preset whose command equals cmd, or -1. With commands {3, 7,
     * 3}, presetIndexOf(3) is 2 and presetIndexOf(5) is -1.
     */
    private int presetIndexOf(int cmd) {
        int index = -1;
        for (int i = 0; i < AppConstant.iridescenceNums.length; i++) {
            if (AppConstant.iridescenceNums[i] == cmd) {
                index = i;
            }
        }

        return index;
    }

    /**
     * Only flips the selection flags; it does not notify either adapter.
     */
    private void clearAllCheck() {
        for (BleModeBean bleModeBean : mSensList) {
            if (bleModeBean.isSelect())
                bleModeBean.setSelect(false);
        }

        for (IridescenceBean bean : mModeList) {
            if (bean.isSelect())
                bean.setSelect(false);
        }
    }

    private boolean isFirstFive(String name) {
        boolean isFive = false;
        // Compares names by equals against the first five entries of mModeList, so it needs at
        // least five entries and a non-null name on each.
        final List<IridescenceBean> iridescenceBeans = mModeList.subList(0, 5);
        for (IridescenceBean iridescenceBean : iridescenceBeans) {
            if (iridescenceBean.getName().equals(name)) {
                isFive = true;
                break;
            }
        }
        return isFive;
    }

    @Override
    protected void initView() {
        mSensList = new ArrayList<>();
        mModeList = new ArrayList<>();
        mModeAdapter = new BleIridescenceModeAdapter();
        mModeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBinding.rvMode.addItemDecoration(new GridSpacingItemDecoration(5, 10, false));
        mBinding.rvMode.setLayoutManager(new GridLayoutManager(mActivity, 5));
        mBinding.rvMode.setAdapter(mModeAdapter);

        mSensAdapter = new BleIridescenceSensAdapter();
        mSensAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mBinding.rvSens.addItemDecoration(new SpacesItemDecoration(LinearLayoutManager.HORIZONTAL, 20));
        mBinding.rvSens.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mBinding.rvSens.setAdapter(mSensAdapter);

        mBinding.sbBrightness.setProgress(100);
        mBinding.sbSens.setProgress(50);
        mBinding.sbSpeed.setProgress(50);
        mBinding.tvBrightness.setText("100%");
        mBinding.tvSens.setText("50%");

        mBinding.homeColorPicker.setGradientView(R.drawable.ic_home_ribbon);

        // Registration here is paired with the unregister in onDestroyView, so events reach only a
        // fragment whose view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IridescenceEvent event) {
        if (event == null) {
            return;
        }
        // RGB events carry an int color converted with numToHex16 first, HSB events carry a value
        // sent as it is, and any other type is ignored.
        switch (event.getType()) {
            case IridescenceEvent.RGB:
                BluetoothUtils.getInstance().sendColor(getContext(), CommonUtils.numToHex16(event.getColor()), true);
                break;
            case IridescenceEvent.HSB:
                BluetoothUtils.getInstance().sendColor(getContext(), event.getHsbColor(), true);
                break;
            default:
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown the brightness bar goes back to 100; SeekBar skips its
        // listener when the progress is already 100, so nothing is sent in that case.
        if (!hidden) {
            mBinding.sbBrightness.setProgress(100);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void saveCustomList() {
        // Stores the command of every entry from index 5 to the end, in order.
        final List<IridescenceBean> slots = mModeList.subList(5, mModeList.size());
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            int command = slots.get(i).getCommand();
            // Empty slots are stored as -1 as well, so each slot keeps its position for the
            // index-based restore in initData.
            if (command != -1) {
                integers.add(command);
            } else {
                integers.add(command);
            }
        }
        SPUtils.getInstance().put(AppConstant.ShardPreKey.IRIDESCENCE_MODE_LIST, integers);
    }

}
