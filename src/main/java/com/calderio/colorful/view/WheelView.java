package com.calderio.colorful.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The string wheel of WheelViewDialog, on the wheel of view.wheelView. Unlike that wheel,
 * setSeletion also tells the listener, so the dialog holds the item shown before any turn.
 */
public class WheelView extends com.calderio.colorful.view.wheelView.WheelView<String> {
    private List<String> mItems = new ArrayList<>();
    private OnWheelViewListener mListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<String> items) {
        mItems = new ArrayList<>(items);
        setData(items);
    }

    public void setSeletion(int index) {
        setSelectedItemPosition(index, false);
        if (mListener != null) {
            int position = getSelectedItemPosition();
            mListener.onSelected(position, mItems.get(position));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
        setOnItemSelectedListener((wheelView, item, position) -> listener.onSelected(position, item));
    }

    /**
     * Told the index and the item the wheel settles on.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
