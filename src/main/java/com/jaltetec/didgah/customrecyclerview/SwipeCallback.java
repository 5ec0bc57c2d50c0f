/*
 * Turns a sideways swipe on a list row into a selection. getMovementFlags allows only horizontal
 * swipes and onMove refuses every drag. onSwiped stores the swiped row's adapter position in the
 * list's adapter and asks the adapter to refresh.
 */
package com.jaltetec.didgah.customrecyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row of a CustomRecyclerView sideways selects it; the list is then refreshed, which also
 * brings the swiped row back into place.
 */
public final class SwipeCallback extends ItemTouchHelper.Callback {

    public final CustomRecyclerView recyclerView;

    public SwipeCallback(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are 0, so rows can't be reordered. START | END allow swipes both ways,
        // counted by layout direction rather than by left and right.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no adapter there is nowhere to store the selection.
        if (recyclerView.adapter == null) {
            return;
        }
        // This can be RecyclerView.NO_POSITION (-1), and it is stored as is.
        int position = viewHolder.getAdapterPosition();
        ItemViewHolder itemViewHolder = recyclerView.adapter;
        itemViewHolder.selectedPosition = position;
        itemViewHolder.refresh();
    }
}
