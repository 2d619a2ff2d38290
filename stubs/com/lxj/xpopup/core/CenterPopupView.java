// Stand-in for XPopup (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup whose content (getImplLayoutId()) sits in the middle of the screen.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams lp = new LayoutParams(content.getLayoutParams());
        lp.gravity = Gravity.CENTER;
        // Taps on the content do not reach the dimmed area behind it.
        content.setClickable(true);
        addView(content, lp);
    }
}
