/*
 * Forwards RecyclerView adapter notifications to one of two refresh routines, picked by the kind
 * fixed at construction. Full changes, insertions and removals trigger the refresh. Kinds other
 * than 0 and 1 ignore every notification.
 */
package com.jaltetec.didgah.chipsview;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

/**
 * An observer shared by several owners, chosen by kind: 0 means the token fragment's empty state,
 * 1 means the EmptyRecyclerView visibility.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Fixed at construction. target must be a SelectTokenFragment for kind 0 or an
     * EmptyRecyclerView for kind 1, or the cast in each callback throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public AdapterObserver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                ((SelectTokenFragment) target).updateEmptyState();
                return;
            case 1:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                return;
            default:
        }
    }

    /**
     * onItemRangeChanged and onItemRangeMoved keep the base class's empty behaviour, so
     * notifyItemChanged calls reach neither refresh.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        switch (kind) {
            case 0:
                ((SelectTokenFragment) target).updateEmptyState();
                return;
            case 1:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                return;
            default:
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        switch (kind) {
            case 0:
                ((SelectTokenFragment) target).updateEmptyState();
                return;
            case 1:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                return;
            default:
        }
    }
}
