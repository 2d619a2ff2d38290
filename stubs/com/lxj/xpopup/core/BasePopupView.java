// Stand-in for XPopup (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown as a dimmed layer over the activity's content. show() adds it (creating its
 * content and calling onCreate() the first time), dismiss() removes it; a tap on the dimmed
 * area dismisses it. The same popup may be shown again after dismissal.
 */
public abstract class BasePopupView extends FrameLayout {

    private boolean mCreated;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        setOnClickListener(v -> dismiss());
    }

    /**
     * The layout of the popup's content.
     */
    protected abstract int getImplLayoutId();

    /**
     * Puts the content into this popup; called once, before onCreate.
     */
    protected abstract void initPopupContent();

    /**
     * Runs once, the first time the popup is shown, after its content is inflated.
     */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!mCreated) {
            initPopupContent();
            mCreated = true;
            onCreate();
        }
        // The popup is built with its activity as context.
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
