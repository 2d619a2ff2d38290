package com.calderio.colorful.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a linear list. orientation is the list's, as LinearLayoutManager
 * names it: 0 horizontal (space after each item but the last, to its right), 1 vertical (below).
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSpace;

    public SpacesItemDecoration(int orientation, int space) {
        mOrientation = orientation;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.right = mSpace;
        } else {
            outRect.bottom = mSpace;
        }
    }
}
