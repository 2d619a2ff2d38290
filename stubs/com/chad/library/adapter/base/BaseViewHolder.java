// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): only what the app calls.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row of a {@link BaseQuickAdapter}. Child views registered here report their
 * clicks and long clicks to the adapter's item-child listeners; the id -1 (View.NO_ID) stands for
 * the row view itself.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private BaseQuickAdapter mAdapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    private View findChild(int viewId) {
        return viewId == View.NO_ID ? itemView : itemView.findViewById(viewId);
    }

    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = findChild(viewId);
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if (mAdapter.getOnItemChildClickListener() != null) {
                    mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v, getLayoutPosition());
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = findChild(viewId);
            if (view == null) continue;
            view.setOnLongClickListener(v -> mAdapter.getOnItemChildLongClickListener() != null
                    && mAdapter.getOnItemChildLongClickListener().onItemChildLongClick(mAdapter, v, getLayoutPosition()));
        }
        return this;
    }
}
