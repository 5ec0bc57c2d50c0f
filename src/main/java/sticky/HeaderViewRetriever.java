package sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A helper of the sticky-header list: hands out a row holder for the header at a position, made
 * once per view type.
 */
public final class HeaderViewRetriever {

    // the list the headers belong to
    public RecyclerView recyclerView;
    // view type of currentViewHolder, -1 before the first header
    public int currentViewType = -1;
    /**
     * Reused while consecutive headers share a view type. A new type drops this holder and
     * inflates another.
     */
    public RecyclerView.ViewHolder currentViewHolder;

    public final RecyclerView.ViewHolder getViewHolderForPosition(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // getItemViewType is asked twice, so it must return the same value for a position.
        if (currentViewType != adapter.getItemViewType(position)) {
            currentViewType = adapter.getItemViewType(position);
            // The holder is created against the list's parent, the same group the sticky copy is
            // added to.
            currentViewHolder = adapter.createViewHolder((ViewGroup) recyclerView.getParent(), currentViewType);
        }
        return currentViewHolder;
    }
}
