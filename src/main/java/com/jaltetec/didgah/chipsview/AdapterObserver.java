package com.jaltetec.didgah.chipsview;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

import lists.ListState;

/**
 * An observer shared by several owners, chosen by kind: 0 means the token fragment's empty state,
 * 1 means the EmptyRecyclerView visibility, and any other value sets a ListState flag.
 */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public AdapterObserver(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                ((SelectTokenFragment) target).updateEmptyState();
                return;
            case 1:
                EmptyRecyclerView.updateVisibility((EmptyRecyclerView) target);
                return;
            default:
                ((ListState) target).dataChanged = true;
                return;
        }
    }

    @Override
    public void d(int positionStart, int itemCount) {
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
    public void e(int positionStart, int itemCount) {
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
