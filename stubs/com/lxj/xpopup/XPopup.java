// Stand-in for XPopup (com.lxj.xpopup): only what the app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Entry point: {@code new XPopup.Builder(activity).asCustom(popup).show()}.
 */
public class XPopup {

    public static class Builder {
        /**
         * The popup shows over the activity of its own context, so the builder keeps nothing.
         */
        public Builder(Context context) {
        }

        /**
         * Returns the popup itself, ready to be shown.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
