package com.jaltetec.didgah.customrecyclerview;

/**
 * The "loading more" row at the end of an endless list while its next page loads.
 */
public final class ProgressItem implements ListItem {

    @Override
    public final int getViewType() {
        // This type makes the adapter draw a progress row and skip the listener's bind.
        return ItemViewHolder.VIEW_TYPE_PROGRESS;
    }
}
