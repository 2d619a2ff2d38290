/*
 * Shows a list of strings on a WheelView inside a centered popup and reports the chosen entry when
 * the confirm view is tapped. setWheelData fills the list, and onCreate hands it to the wheel,
 * selects index 0 and records each wheel selection in mSelectedIndex and mItem. The confirm click
 * dismisses the popup, then passes the last recorded index and item to the listener set with
 * setOnWheelViewListener.
 */
package com.calderio.colorful.dialog;

import android.content.Context;

import com.calderio.colorful.R;
import com.calderio.colorful.view.WheelView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class WheelViewDialog extends CenterPopupView {
    /**
     * Holds a copy of the caller's list, because setWheelData clears it and adds the elements;
     * later changes to the caller's list don't reach it.
     */
    private final List<String> mList = new ArrayList<>();
    private int mSelectedIndex;
    private String mItem;
    private OnWheelViewListener mOnWheelViewListener;

    public WheelViewDialog(Context context) {
        super(context);
    }

    public WheelViewDialog setWheelData(List<String> dataList) {
        mList.clear();
        mList.addAll(dataList);
        return this;
    }

    public WheelViewDialog setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        WheelView wheelView = findViewById(R.id.wheelView);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                super.onSelected(index, item);
                mSelectedIndex = index;
                mItem = item;
            }
        });
        wheelView.setItems(mList);
        wheelView.setSeletion(0);

        findViewById(R.id.tv_define).setOnClickListener(v -> {
            dismiss();
            if (mOnWheelViewListener != null) {
                mOnWheelViewListener.onSelected(mSelectedIndex, mItem);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_wheelview;
    }


    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
