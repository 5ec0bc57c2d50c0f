package com.jaltetec.didgah.customrecyclerview;

/**
 * One row of a CustomRecyclerView. View type 1 marks a sticky header.
 */
public interface ListItem extends Comparable {

    /**
     * The listener's items must avoid -1 and -2, which the adapter reserves for its own progress
     * and margin rows.
     */
    int getViewType();

    /**
     * Rows are sorted only when the adapter's sortEnabled is on; by default they compare equal and
     * keep their order.
     */
    @Override
    default int compareTo(Object other) {
        return 0;
    }
}
