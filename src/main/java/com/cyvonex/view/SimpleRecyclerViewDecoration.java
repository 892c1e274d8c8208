package com.cyvonex.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap (in px) on every side of each RecyclerView item.
 */
public class SimpleRecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SimpleRecyclerViewDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
