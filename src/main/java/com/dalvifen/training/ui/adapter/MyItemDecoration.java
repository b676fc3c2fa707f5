package com.dalvifen.training.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a line of the given width right of and below each cell, so the list's background shows
 * as the grid lines.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int lineWidth;

    public MyItemDecoration(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, lineWidth, lineWidth);
    }
}
