/*
 * Extends a linear layout manager so that items whose view type is 1 stay pinned while the list
 * scrolls. On attach it creates a HeaderViewRetriever for the list and a ListState helper that
 * takes the requested header elevation. Each layout pass, and each scroll that moves content,
 * first recomputes the pinned positions from adapterInfo.items. It then maps the attached views at
 * those positions and hands both, with the first visible position, to the helper. adapterInfo,
 * stickyPositions and headerElevation are public fields set from outside, and stickyPositions must
 * be non-null before layout or scrolling starts.
 */
package com.jaltetec.didgah.customrecyclerview.sticky;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.customrecyclerview.ItemViewHolder;
import com.jaltetec.didgah.customrecyclerview.ListItem;

import sticky.HeaderDetachListener;
import sticky.HeaderViewRetriever;
import sticky.ListState;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StickyLayoutManager extends LinearLayoutManager {

    public ListState stickyHelper;
    public HeaderViewRetriever viewRetriever;
    public ItemViewHolder adapterInfo;
    public int headerElevation;
    public ArrayList stickyPositions;


    public StickyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final void onAttachedToWindow(RecyclerView view) {
        // The parent check runs before any helper is built, so a rejected parent leaves
        // viewRetriever and stickyHelper as they were.
        View root = (View) view.getParent();

        if (!(root instanceof FrameLayout) && !(root instanceof CoordinatorLayout)) {
            throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
        }

        HeaderViewRetriever retriever = new HeaderViewRetriever();
        retriever.recyclerView = view;
        retriever.currentViewType = -1;
        viewRetriever = retriever;

        // A new ListState replaces any earlier one on each attach, so its cached state starts
        // over.
        stickyHelper = new ListState(view);
        // A headerElevation of -1 means none was given, so both the asked and the given elevation
        // are reset to -1.
        if (headerElevation != -1) {
            stickyHelper.headerElevation = headerElevation;
        } else {
            stickyHelper.headerElevation = -1;
            stickyHelper.cachedElevation = -1;
        }
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The base layout runs first so that child views and the first visible position are
        // current when the sticky state is computed.
        super.onLayoutChildren(recycler, state);
        // Any exception in the sticky update is swallowed, so the list still lays out even when
        // the sticky update fails.
        try {
            updateStickyPositions();
            ListState helper = stickyHelper;
            int orientation = getOrientation();
            int firstVisible = findFirstVisibleItemPosition();
            helper.orientation = orientation;
            // When the sticky position changed, reset it and refresh after the next global layout
            if (helper.findStickyPosition(firstVisible, null) != helper.lastStickyPosition) {
                helper.layoutPending = true;
                helper.getParentView().getViewTreeObserver().addOnGlobalLayoutListener(new HeaderDetachListener(4, helper));
                // Resetting lastStickyPosition to -1 makes the next comparison report a change
                // unless findStickyPosition itself returns -1.
                helper.lastStickyPosition = -1;
            }
            stickyHelper.updateStickyView(findFirstVisibleItemPosition(), getStickyViewMap(), viewRetriever);
        } catch (Exception e) {
        }
    }

    /**
     * Scans every adapter item and records, in ascending order, the index of each whose view type
     * is 1; with null items the list is only cleared. The same list object is handed to the
     * helper, so later clears and additions are seen there too.
     */
    public final void updateStickyPositions() {
        stickyPositions.clear();
        if (adapterInfo.items != null) {
            for (int i = 0; i < adapterInfo.items.size(); i++) {
                if (((ListItem) adapterInfo.items.get(i)).getViewType() == 1) {
                    stickyPositions.add(i);
                }
            }
        }
        stickyHelper.stickyPositions = stickyPositions;
    }

    /**
     * Only attached children are checked, so a pinned item outside the laid-out range is absent.
     * The map keeps child index order, and contains is a linear search of the positions list for
     * each child.
     */
    public final LinkedHashMap getStickyViewMap() {
        LinkedHashMap stickyViewMap = new LinkedHashMap();
        for (int i = 0; i < getChildCount(); i++) {
            View currentView = getChildAt(i);
            if (currentView != null) {
                int position = getPosition(currentView);
                if (stickyPositions.contains(position)) {
                    stickyViewMap.put(position, currentView);
                }
            }
        }
        return stickyViewMap;
    }

    @Override
    public final int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollHorizontallyBy(delta, recycler, state);
        // The helper is updated only when content actually moved; a scroll stopped at an edge
        // consumes 0 and skips the work.
        if (Math.abs(consumed) > 0) {
            stickyHelper.updateStickyView(findFirstVisibleItemPosition(), getStickyViewMap(), viewRetriever);
        }
        return consumed;
    }

    @Override
    public final int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(delta, recycler, state);
        // Same rule as the horizontal case: only a non-zero consumed distance triggers the sticky
        // update.
        if (Math.abs(consumed) > 0) {
            stickyHelper.updateStickyView(findFirstVisibleItemPosition(), getStickyViewMap(), viewRetriever);
        }
        return consumed;
    }
}
