package sticky;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdResources;

import java.util.List;
import java.util.Map;

/**
 * Keeps a copy of the current section's header row pinned over the top of a list, in the list's
 * parent; the next header pushes it out as it scrolls up. The copy shows only while enabled is set.
 */
public final class ListState {

    public final RecyclerView recyclerView;
    public List<Integer> stickyPositions;
    public int orientation = LinearLayoutManager.VERTICAL;
    // adapter position of the header shown, -1 for none
    public int lastStickyPosition = -1;
    // set when the shown header may be stale; it is taken away after the next layout
    public boolean layoutPending;
    // elevation asked for, in dp (-1: none)
    public int headerElevation = -1;
    // elevation given to the header, in px (-1: none)
    public float cachedElevation = -1;
    public boolean enabled = true;
    public View stickyView;
    public RecyclerView.ViewHolder stickyViewHolder;

    public ListState(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final ViewGroup getParentView() {
        return (ViewGroup) recyclerView.getParent();
    }

    /**
     * The header over the first visible position: the last header at or before it, or the one
     * before when that header row itself has begun to scroll away from the edge.
     */
    public final int findStickyPosition(int firstVisiblePosition, View headerForPosition) {
        // A header row at the first visible position that sits below the edge (Y or X > 0) means
        // the section before still owns the top. An index of 0 or -1 falls through to the scan.
        if (headerForPosition != null && (orientation == LinearLayoutManager.VERTICAL ? headerForPosition.getY() : headerForPosition.getX()) > 0) {
            int index = stickyPositions.indexOf(firstVisiblePosition);
            if (index > 0)
                return stickyPositions.get(index - 1);
        }
        int position = -1;
        // The scan assumes stickyPositions ascends. Example: headers [0, 5, 12] and first visible
        // 7 give 5; first visible 3 gives 0; with no header at or before it, the result is -1.
        for (Integer headerPosition : stickyPositions) {
            if (headerPosition > firstVisiblePosition)
                break;
            position = headerPosition;
        }
        return position;
    }

    public final void updateStickyView(int firstVisiblePosition, Map visibleHeaders, HeaderViewRetriever viewRetriever) {
        // visibleHeaders maps adapter position to the header view on screen.
        int position = findStickyPosition(firstVisiblePosition, (View) visibleHeaders.get(firstVisiblePosition));
        if (position != lastStickyPosition) {
            if (position == -1) {
                // With no header to show, the copy is removed now, and layoutPending stays set
                // until the next attach.
                layoutPending = true;
                detachStickyView();
                lastStickyPosition = -1;
            } else {
                lastStickyPosition = position;
                attachStickyView(viewRetriever.getViewHolderForPosition(position), position);
            }
        }
        placeStickyView(visibleHeaders);
    }

    public final void attachStickyView(RecyclerView.ViewHolder viewHolder, int position) {
        // The same holder, meaning the same view type, is only rebound and is not added to the
        // parent again.
        if (viewHolder != stickyViewHolder) {
            detachStickyView();
            stickyViewHolder = viewHolder;
            stickyView = viewHolder.itemView;
            // Added invisible; placeStickyView shows it once its offset is set.
            stickyView.setVisibility(View.INVISIBLE);
            stickyView.setId(IdResources.header_view);
            getParentView().addView(stickyView);
        }
        recyclerView.getAdapter().onBindViewHolder(stickyViewHolder, position);
        // Converted from dp once and then cached. Example: 4 dp at density 2.0 gives 8 px.
        // Changing headerElevation after the first attach has no effect.
        if (cachedElevation == -1 && headerElevation != -1)
            cachedElevation = headerElevation * recyclerView.getResources().getDisplayMetrics().density;
        if (cachedElevation != -1)
            stickyView.setElevation(cachedElevation);
        layoutPending = false;
    }

    public final void detachStickyView() {
        if (stickyView != null) {
            getParentView().removeView(stickyView);
            stickyView = null;
            stickyViewHolder = null;
        }
    }

    /**
     * The next header, once it reaches the pinned copy, pushes the copy out by the overlap.
     */
    public final void placeStickyView(Map visibleHeaders) {
        if (stickyView == null)
            return;
        float offset = 0;
        // Only the first entry after lastStickyPosition in the map's iteration order is used.
        // Example: next header at y 30 and copy height 48 give an offset of -18.
        for (Object entry : visibleHeaders.entrySet()) {
            Map.Entry<Integer, View> header = (Map.Entry<Integer, View>) entry;
            if (header.getKey() <= lastStickyPosition)
                continue;
            View next = header.getValue();
            if (orientation == LinearLayoutManager.VERTICAL && next.getY() < stickyView.getHeight())
                offset = next.getY() - stickyView.getHeight();
            else if (orientation != LinearLayoutManager.VERTICAL && next.getX() < stickyView.getWidth())
                offset = next.getX() - stickyView.getWidth();
            break;
        }
        if (orientation == LinearLayoutManager.VERTICAL)
            stickyView.setTranslationY(offset);
        else
            stickyView.setTranslationX(offset);
        // Visibility is set on every placement, so a change to enabled shows at the next update.
        stickyView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }
}
