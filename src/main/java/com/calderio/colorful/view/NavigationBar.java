package com.calderio.colorful.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calderio.colorful.R;
import com.calderio.colorful.utils.CommonUtils;

/**
 * Tab bar of the main screen: one tab per entry of setLayout, an icon over a title. The selected
 * tab is setSelected(true), so selector icons and the title colour show it. A tap selects the tab
 * and reports its index.
 */
public class NavigationBar extends LinearLayout {
    private OnItemClickListener mListener;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the tabs: tab i shows imgIds[i] over the string titleIds[i]. No tab is selected
     * afterwards.
     */
    public void setLayout(int[] titleIds, int[] imgIds) {
        removeAllViews();
        ColorStateList textColor = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.colorAccent), Color.GRAY});
        for (int i = 0; i < titleIds.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int padding = CommonUtils.dip2px(4);
            tab.setPadding(0, padding, 0, padding);

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(imgIds[i]);
            int size = CommonUtils.dip2px(24);
            tab.addView(icon, new LayoutParams(size, size));

            TextView title = new TextView(getContext());
            title.setText(titleIds[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(textColor);
            tab.addView(title);

            final int index = i;
            tab.setOnClickListener(v -> {
                setSelectTab(index);
                if (mListener != null) {
                    mListener.onItemClick(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Marks the tab at index as selected and every other tab as not; the listener is not told.
     */
    public void setSelectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Back to the first tab after the tabs changed: it is selected and reported as a tap, so the
     * screen shows its page again (a page whose tab went away is left).
     */
    public void resetSelectTab() {
        setSelectTab(0);
        if (mListener != null) {
            mListener.onItemClick(0);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
