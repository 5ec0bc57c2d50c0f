package com.jaltetec.didgah.customrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The owner of a CustomRecyclerView's rows: creates and binds them per view type, and loads a page
 * when the list asks (the answer goes to CustomRecyclerView.appendItems).
 */
public interface ItemState {

    /**
     * This is called for every view type except the adapter's own progress and bottom-margin
     * types.
     */
    RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * position indexes the adapter's items, and item is the entry at that index.
     */
    void onBindItemViewHolder(RecyclerView.ViewHolder holder, ListItem item, int position);

    /**
     * Page 1 is the list from its start. Lists that load nothing themselves leave this empty.
     */
    default void onLoadPage(int pageNumber) {
    }
}
