package com.zenralix.drawjujutsu.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same offset, read from a dimension resource, on every side of each item.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private int offset;

    public RecyclerViewDecoration(Context context, int offsetId) {
        // Read once, in whole pixels for the current density.
        offset = context.getResources().getDimensionPixelSize(offsetId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours each add their own offset, so items sit two offsets apart and one offset from
        // the list's edge: 4 px gives 8 px between items.
        outRect.set(offset, offset, offset, offset);
    }
}
