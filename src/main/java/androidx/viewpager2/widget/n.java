package androidx.viewpager2.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;

/**
 * The app's own list inside an EmptyRecyclerView (not viewpager2; the build left it under this
 * name): a new adapter gets the owner's observer, so the empty text follows the adapter's data.
 */
public final class n extends RecyclerView {

    // 1: the list of an EmptyRecyclerView
    public final int kind;
    public final EmptyRecyclerView owner;

    public n(EmptyRecyclerView owner, Context context, int kind) {
        super(context);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(owner.clickListener);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(owner.clickListener);
        EmptyRecyclerView.updateVisibility(owner);
    }
}
