package com.jaltetec.didgah.customrecyclerview.emptyrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list inside an EmptyRecyclerView: a new adapter gets the owner's observer, so the empty text
 * follows the adapter's data.
 */
public final class InnerRecyclerView extends RecyclerView {

    // 1: the list of an EmptyRecyclerView
    public final int kind;
    public final EmptyRecyclerView owner;

    public InnerRecyclerView(EmptyRecyclerView owner, Context context, int kind) {
        super(context);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // The observer moves with the adapter, so changes in an old adapter no longer drive the
        // empty text.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(owner.adapterObserver);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(owner.adapterObserver);
        // Visibility is recomputed for every adapter set, null included, so the empty text matches
        // at once.
        EmptyRecyclerView.updateVisibility(owner);
    }
}
