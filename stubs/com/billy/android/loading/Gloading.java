// Stand-in for Gloading (com.billy.android.loading): only what the app calls.
package com.billy.android.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a content view so that a loading, failed or empty view can take its place.
 */
public class Gloading {

    private static final Gloading DEFAULT = new Gloading();

    public static Gloading getDefault() {
        return DEFAULT;
    }

    /**
     * Puts the view into a new wrapper, in its place if it already has a parent.
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) wrapper.setLayoutParams(lp);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(wrapper, view);
    }

    public static class Holder {
        private final FrameLayout mWrapper;
        private final View mContent;
        private View mStatusView;
        private Runnable mRetryTask;

        Holder(FrameLayout wrapper, View content) {
            mWrapper = wrapper;
            mContent = content;
        }

        /**
         * The task run when the failed view is tapped.
         */
        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public ViewGroup getWrapper() {
            return mWrapper;
        }

        /**
         * Status views here are plain views that the stub builds; the real Gloading asks the
         * Adapter given to initDefault for each status view and leaves the retry task for that
         * adapter to use.
         */
        public void showLoading() {
            show(new ProgressBar(mWrapper.getContext()));
        }

        public void showLoadSuccess() {
            if (mStatusView != null) mWrapper.removeView(mStatusView);
            mStatusView = null;
            mContent.setVisibility(View.VISIBLE);
        }

        public void showLoadFailed() {
            TextView failed = text(mWrapper.getContext(), "Load failed, tap to retry");
            failed.setOnClickListener(v -> {
                if (mRetryTask != null) mRetryTask.run();
            });
            show(failed);
        }

        public void showEmpty() {
            show(text(mWrapper.getContext(), "No data"));
        }

        private static TextView text(Context context, String text) {
            TextView tv = new TextView(context);
            tv.setText(text);
            return tv;
        }

        private void show(View status) {
            if (mStatusView != null) mWrapper.removeView(mStatusView);
            mStatusView = status;
            mContent.setVisibility(View.GONE);
            mWrapper.addView(status, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
