package androidx.appcompat.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's own helper of its sticky-header list (not appcompat; the build left it under this
 * name): hands out a row holder for the header at a position, made once per view type.
 */
public final class c0_2 {

    // the list the headers belong to
    public RecyclerView b;
    // view type of currentViewHolder, -1 before the first header
    public int a_3 = -1;
    public RecyclerView.ViewHolder currentViewHolder;

    public final RecyclerView.ViewHolder getViewHolderForPosition(int position) {
        RecyclerView.Adapter adapter = b.getAdapter();
        if (a_3 != adapter.getItemViewType(position)) {
            a_3 = adapter.getItemViewType(position);
            currentViewHolder = adapter.createViewHolder((ViewGroup) b.getParent(), a_3);
        }
        return currentViewHolder;
    }
}
