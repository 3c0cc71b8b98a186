/*
 * Gives every RecyclerView item the same pixel margin on all four sides, read once from
 * R.dimen.item_margin when the decoration is built.
 */
package com.syvotix.fitnessquoteswallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the grid's cells by R.dimen.item_margin on every side.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;

    public MarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring cells each add their margin, so cells are two margins apart but one margin
        // from the edge.
        outRect.set(margin, margin, margin, margin);
    }
}
