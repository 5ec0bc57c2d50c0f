/*
 * Wraps a RecyclerView, held inside an EmptyRecyclerView that also owns an empty view and a
 * progress bar, in a pull-to-refresh layout configured from XML attributes. The constructor reads
 * theme colors and the custom attributes, but the list becomes usable only after a
 * setCustomRecyclerViewListener overload builds the ItemViewHolder adapter, layout manager, swipe
 * helper and refresh listener. After that, most setters write both this view's field and the
 * adapter's copy. appendItems drives paging: it replaces the items on the first page, appends on
 * later ones, drops a trailing progress row and advances the page number. Without an adapter,
 * several accessors fall back to defaults such as page 1 or position -1.
 */
package com.jaltetec.didgah.customrecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.ClickDispatchListener;
import app.dispatch.RefreshListener;

import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

import res.AttrResources;
import ui.dimens.DimenIds;
import res.IdResources;
import res.Styleables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomRecyclerView extends SwipeRefreshLayout {

    /**
     * Used as 0 for both the default style attribute and the default style resource, and as the
     * "no resource" default for resource ids.
     */
    public static final int defaultFlags = 0;
    public final boolean reverseLayout;
    public final boolean cabEnabled;
    /**
     * Theme primary, primary dark and accent, in that order, with 0 for any color the theme lacks.
     */
    public final int[] colorSchemeColors;
    public final boolean stickyEnabled;
    /**
     * Taken from colorSchemeColors[2]; it leads the refresh spinner colors and is handed to every
     * adapter this view creates.
     */
    public final int accentColor;
    public final EmptyRecyclerView emptyRecyclerView;
    public final RecyclerView recyclerView;
    /**
     * Resource id of the progress row layout, or 0 when the layout sets none; passed to the
     * adapter constructor.
     */
    public final int progressLayoutId;
    /**
     * Read from the layout attributes and applied to the empty view at the end of
     * setCustomRecyclerViewListener.
     */
    public String emptyViewText;
    public boolean swipeToRefreshEnabled;
    public ItemState customRecyclerViewListener;
    public boolean endlessEnabled;
    /**
     * Null until a setCustomRecyclerViewListener overload runs; most list methods check it before
     * touching items or paging.
     */
    public ItemViewHolder adapter;
    public boolean swipeEnabled;
    /**
     * Set the first time the swipe helper is attached; once it is non-null, no further helper is
     * added.
     */
    public ItemTouchHelper itemTouchHelper;
    /**
     * Kept here so that an adapter built later receives the current value; the setters also copy
     * it into an existing adapter.
     */
    public boolean showBottomMargin;
    public int bottomMarginHeight;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // prepare colors for swipe refresh
        final TypedValue typedValue = new TypedValue();
        // typedValue is never filled, so the style id passed is 0, and the three colors are read
        // back by index in the order requested.
        final TypedArray a = this.getContext().obtainStyledAttributes(typedValue.data, new int[]{
                AttrResources.colorPrimary, AttrResources.colorPrimaryDark, AttrResources.colorAccent});

        this.colorSchemeColors = new int[3];
        this.colorSchemeColors[0] = a.getColor(0, 0);
        this.colorSchemeColors[1] = a.getColor(1, 0);
        this.colorSchemeColors[2] = a.getColor(2, 0);
        // Recycled at once because the colors are already copied into colorSchemeColors.
        a.recycle();

        // get custom attributes
        final TypedArray custom_attributes = getContext().getTheme().obtainStyledAttributes(attrs, Styleables.CustomRecyclerView, defaultFlags, defaultFlags);

        // create empty recyclerView
        emptyRecyclerView = new EmptyRecyclerView(getContext());
        emptyRecyclerView.setEmptyViewText(emptyViewText);
        recyclerView = emptyRecyclerView.getRecyclerView();

        emptyRecyclerView.setOnClickListener(new ClickDispatchListener(6, this));

        // The EmptyRecyclerView fills this layout in both directions.
        addView(emptyRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        try {
            // Swipe to refresh defaults to on; endless paging, the contextual action bar, swiping
            // and sticky headers default to off.
            swipeToRefreshEnabled = custom_attributes.getBoolean(Styleables.CustomRecyclerView_swipeToRefreshEnabled, true);
            endlessEnabled = custom_attributes.getBoolean(Styleables.CustomRecyclerView_endlessEnabled, false);
            cabEnabled = custom_attributes.getBoolean(Styleables.CustomRecyclerView_cabEnabled, false);
            int cabParentId = custom_attributes.getResourceId(Styleables.CustomRecyclerView_cabParentId, defaultFlags);
            int cabCreateMenuId = custom_attributes.getResourceId(Styleables.CustomRecyclerView_cabMenu, defaultFlags);
            int cabBackgroundColor = custom_attributes.getColor(Styleables.CustomRecyclerView_cabBackgroundColor, Color.GRAY);
            swipeEnabled = custom_attributes.getBoolean(Styleables.CustomRecyclerView_swipeEnabled, false);
            stickyEnabled = custom_attributes.getBoolean(Styleables.CustomRecyclerView_stickyEnabled, false);
            int cabStatusBarColorColorInCabMode = custom_attributes.getColor(Styleables.CustomRecyclerView_cabStatusBarColorColorInCabMode, Color.BLACK);
            emptyViewText = custom_attributes.getString(Styleables.CustomRecyclerView_CustomRecyclerViewEmptyViewText);

            showBottomMargin = custom_attributes.getBoolean(Styleables.CustomRecyclerView_showBottomMargin, false);
            // Falls back to the default bottom margin dimension when the layout gives no height.
            bottomMarginHeight = custom_attributes.getDimensionPixelSize(Styleables.CustomRecyclerView_bottomMarginHeight,
                    getContext().getResources().getDimensionPixelSize(DimenIds.default_bottom_margin_height));

            // only a non-sticky list without swipe to refresh may be reversed
            reverseLayout = !stickyEnabled && !swipeToRefreshEnabled && custom_attributes.getBoolean(Styleables.CustomRecyclerView_reverseLayout, false);
            // progress layout id
            progressLayoutId = custom_attributes.getResourceId(Styleables.CustomRecyclerView_progressLayoutId, defaultFlags);

        } finally {
            // The finally block recycles the attribute array even if one of the reads throws.
            custom_attributes.recycle();
        }
        //enable or disable swipe to refresh
        this.setEnabled(swipeToRefreshEnabled);
        // set the refresh indicator colors
        this.accentColor = colorSchemeColors[2];
        // The order passed is accent, primary dark, primary, so the refresh spinner starts with
        // the accent color.
        this.setColorSchemeColors(accentColor, colorSchemeColors[1], colorSchemeColors[0]);
    }

    /**
     * Paging applies only when an adapter exists and endless loading is on; otherwise the page is
     * reported as 1.
     */
    public int getPageNumber() {
        return adapter != null && adapter.endlessEnabled ? adapter.pageState.pageNumber : 1;
    }

    /**
     * Clamps to at least 1, so 0 or -3 become 1, and landing on page 1 also marks the page state
     * as refreshing. Ignored without an endless adapter.
     */
    public void setPageNumber(int pageNumber) {
        if (adapter != null && adapter.endlessEnabled) {
            final PageState pageState = adapter.pageState;
            if (pageNumber < 1)
                pageNumber = 1;
            if (pageNumber == 1)
                pageState.refreshing = true;
            pageState.pageNumber = pageNumber;
        }
    }

    public int getSelectedPosition() {
        if (adapter != null)
            return adapter.selectedPosition;
        return -1;
    }

    public void setSelectedPosition(int positionToSelect) {
        if (adapter != null) {

            // clear the selection on an empty list, otherwise refresh the old and the new selected rows
            if (adapter.items == null || adapter.items.isEmpty()) {
                adapter.selectedPosition = -1;
            } else {
                // Selecting the current position again does nothing. A change redraws only the old
                // and new rows: moving from 2 to 5 notifies rows 2 and 5, and passing -1 redraws
                // just the old row.
                if (adapter.selectedPosition != positionToSelect) {
                    int lastSelectedPosition = adapter.selectedPosition;

                    adapter.selectedPosition = positionToSelect;
                    if (lastSelectedPosition >= 0)
                        adapter.notifyItemChanged(lastSelectedPosition);
                    if (adapter.selectedPosition >= 0)
                        adapter.notifyItemChanged(adapter.selectedPosition);
                }
            }
        }
    }

    /**
     * Returns the adapter's own list without copying it, and requires an adapter to have been set.
     */
    public ArrayList<Integer> getSelectedIndexes() {
        return adapter.selectedIndexes;
    }

    /**
     * Also updates an existing adapter. Overloads of setCustomRecyclerViewListener that take no
     * endless flag reuse this value.
     */
    public void setEndlessEnableState(boolean endlessEnabled) {
        this.endlessEnabled = endlessEnabled;
        if (adapter != null)
            adapter.endlessEnabled = this.endlessEnabled;
    }

    /**
     * setEnabled is what actually turns the pull gesture on or off; the field alone only affects
     * later setup.
     */
    public void setSwipeToRefreshEnabled(boolean swipeToRefreshEnabled) {
        this.swipeToRefreshEnabled = swipeToRefreshEnabled;
        this.setEnabled(swipeToRefreshEnabled);
    }

    /**
     * Read only when setCustomRecyclerViewListener builds the adapter and swipe helper, so a
     * change takes effect through the next such call.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Swaps the adapter's list reference. With isRefresh false, nothing is redrawn until the
     * adapter is notified elsewhere.
     */
    public void setItems(List<ListItem> items, boolean isRefresh) {
        if (adapter != null) {
            adapter.items = items;
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public List<ListItem> getItems() {
        return adapter != null ? adapter.items : null;
    }

    /**
     * Always redraws the whole list; the two-argument form lets the caller skip the redraw.
     */
    public void setShowBottomMargin(boolean showBottomMargin) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.showBottomMargin = showBottomMargin;
            adapter.notifyDataSetChanged();
        }
    }

    public void setShowBottomMargin(boolean showBottomMargin, boolean isRefresh) {
        this.showBottomMargin = showBottomMargin;
        if (adapter != null) {
            adapter.showBottomMargin = showBottomMargin;
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setBottomMarginHeight(int bottomMarginHeight) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.bottomMarginHeight = bottomMarginHeight;
            adapter.notifyDataSetChanged();
        }
    }

    public void setBottomMarginHeight(int bottomMarginHeight, boolean isRefresh) {
        this.bottomMarginHeight = bottomMarginHeight;
        if (adapter != null) {
            adapter.bottomMarginHeight = bottomMarginHeight;
            if (isRefresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each overload fills the missing arguments from this view's current fields, and all of them
     * end in the five-argument form.
     */
    public void setCustomRecyclerViewListener(ItemState customRecyclerViewListener, boolean endlessEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public ItemState getCustomRecyclerViewListener() {
        return customRecyclerViewListener;
    }

    public void setCustomRecyclerViewListener(ItemState customRecyclerViewListener) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public Menu getCabMenu() {
        ActionModeCallback cab;
        if (this.adapter != null && (cab = this.adapter.actionModeCallback) != null) {
            return null;
        }
        return null;
    }

    public void setCustomRecyclerViewListener(ItemState customRecyclerViewListener, boolean endlessEnabled, boolean cabEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled);
    }

    public void setCustomRecyclerViewListener(ItemState customRecyclerViewListener, boolean endlessEnabled, boolean cabEnabled, boolean swipeToRefreshEnabled) {
        setCustomRecyclerViewListener(customRecyclerViewListener, endlessEnabled, cabEnabled, swipeToRefreshEnabled, showBottomMargin);
    }

    /**
     * Replaces any previous adapter with a new one built from the current flags, bottom margin and
     * progress layout. It then chooses the layout manager, optionally attaches the swipe helper
     * and refresh listener, and applies the empty text.
     */
    public void setCustomRecyclerViewListener(ItemState customRecyclerViewListener, boolean endlessEnabled, boolean cabEnabled, boolean swipeToRefreshEnabled, boolean showBottomMargin) {
        this.swipeToRefreshEnabled = swipeToRefreshEnabled;
        this.customRecyclerViewListener = customRecyclerViewListener;
        this.showBottomMargin = showBottomMargin;

        ActionModeCallback mode = null;

        // An action mode callback exists only when the contextual action bar is enabled; its
        // presence also keeps the swipe helper from being attached below.
        if (cabEnabled) {
            mode = new ActionModeCallback();
        }

        // set adapter
        this.adapter = new ItemViewHolder(getContext(), this, endlessEnabled, mode, swipeEnabled, showBottomMargin, bottomMarginHeight, progressLayoutId);
        // accent color
        adapter.accentColor = accentColor;
        adapter.customRecyclerViewListener = customRecyclerViewListener;

        recyclerView.setAdapter(adapter);
        // Removes any header view still held by the EmptyRecyclerView before the new adapter is
        // used.
        if (findViewById(IdResources.header_view) != null && emptyRecyclerView != null) {
            emptyRecyclerView.removeView(findViewById(IdResources.header_view));
        }

        // Sticky lists use StickyLayoutManager with the adapter as its header source and elevation
        // 5. Other lists use a vertical LinearLayoutManager, reversed only when the constructor
        // allowed reverseLayout.
        if (stickyEnabled) {
            StickyLayoutManager layoutManager = new StickyLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            if (this.adapter == null) {
                throw new NullPointerException("StickyHeaderHandler == null");
            }
            layoutManager.adapterInfo = this.adapter;
            layoutManager.stickyPositions = new ArrayList<>();
            layoutManager.headerElevation = 5;
            if (layoutManager.stickyHelper != null) {
                layoutManager.stickyHelper.headerElevation = 5;
            }
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout));
        }

        // attach swipe helper if enabled
        if (swipeEnabled && this.itemTouchHelper == null && mode == null) {
            // Attached at most once per view, and only when swiping is on and no action mode is in
            // use.
            final SwipeCallback callback = new SwipeCallback(this);

            final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
            this.itemTouchHelper = touchHelper;

            touchHelper.attachToRecyclerView(recyclerView);
        }

        if (this.swipeToRefreshEnabled) {
            // The refresh listener is set only while swipe to refresh is enabled.
            setOnRefreshListener(new RefreshListener(6, this));
        }
        // The empty text is the one the layout gives the view.
        emptyRecyclerView.setEmptyViewText(emptyViewText);
    }

    /**
     * On the first page, or when not paging, scrolls to the top and replaces the items; on later
     * endless pages it appends. For example, on page 2 with items [a, b, progress] and newItems
     * [c, d], the result is [a, b, c, d] and page 3. A null newItems keeps the items, apart from a
     * trailing progress row, but still clears the paging flags and redraws.
     */
    public final void appendItems(ArrayList newItems) {
        if (adapter != null) {
            final CustomRecyclerView customRecyclerViewInstance = adapter.customRecyclerView;
            if (!adapter.endlessEnabled || adapter.pageState.pageNumber == 1)
                customRecyclerViewInstance.getRecyclerView().scrollToPosition(0);
            // check the last item is progress or not
            if (adapter.endlessEnabled && adapter.pageState.pageNumber > 1 && (adapter.items.get(adapter.items.size() - 1) instanceof ProgressItem))
                // remove the last item because it is progress
                adapter.items.remove(adapter.items.size() - 1);
            if (newItems != null) {
                if (!adapter.endlessEnabled || adapter.pageState.pageNumber == 1) {
                    if (adapter.items != null)
                        adapter.items.clear();
                }
                if (adapter.items == null)
                    adapter.items = new ArrayList<>();
                adapter.items.addAll(newItems);

                if (adapter.endlessEnabled) {
                    // move to the next page
                    int nextPageNumber = adapter.pageState.pageNumber + 1;
                    // pageNumber + 1 is below 2 only if the page state held 0 or less, or the
                    // addition overflowed. It then becomes 1, and the refreshing flag set here is
                    // cleared again a few lines below.
                    if (nextPageNumber < 1)
                        nextPageNumber = 1;
                    if (nextPageNumber == 1)
                        adapter.pageState.refreshing = true;
                    adapter.pageState.pageNumber = nextPageNumber;
                }
                // When sorting is on, the whole list is re-sorted after appending, so new rows can
                // land among old ones; the items must be mutually comparable.
                if (adapter.sortEnabled)
                    Collections.sort(adapter.items);
            }

            // Loading and refreshing end after every append, whether or not new items came.
            if (adapter.endlessEnabled) {
                adapter.pageState.loading = false;
                adapter.pageState.refreshing = false;
            }

            // remove header view in case of empty items list
            if (adapter.items == null || adapter.items.isEmpty()) {
                if (customRecyclerViewInstance.findViewById(IdResources.header_view) != null
                        && customRecyclerViewInstance.emptyRecyclerView != null) {
                    customRecyclerViewInstance.emptyRecyclerView.removeView(customRecyclerViewInstance.findViewById(IdResources.header_view));
                }
            }

            // A full redraw, because replacing, appending or sorting can change any row.
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {

        }
    }

    public final void updateViewVisibility() {
        // Re-enables the pull gesture when the flag is on; a false flag leaves the current enabled
        // state as it is.
        if (this.swipeToRefreshEnabled)
            this.setSwipeToRefreshEnabled(true);

        // show the list when it has items, otherwise the empty view, and hide the progress
        if (emptyRecyclerView.recyclerView.getAdapter() != null && emptyRecyclerView.recyclerView.getAdapter().getItemCount() != 0) {
            emptyRecyclerView.recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyRecyclerView.emptyView.setVisibility(View.VISIBLE);
        }
        emptyRecyclerView.progressBar.setVisibility(View.INVISIBLE);
        StickyLayoutManager manager;
        // Only a StickyLayoutManager that has a helper has a header to re-enable and show.
        if (recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager() instanceof StickyLayoutManager
                && (manager = (StickyLayoutManager) recyclerView.getLayoutManager()).stickyHelper != null) {
            manager.stickyHelper.enabled = true;
            View currentHeader = manager.stickyHelper.stickyView;
            if (currentHeader != null) {
                currentHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stored only on the adapter. Without one, the position is dropped and getSwipingPosition
     * reports -1.
     */
    public void setSwipingPosition(int position) {
        if (this.adapter != null) {
            this.adapter.swipingPosition = position;
        }
    }

    public int getSwipingPosition() {
        if (this.adapter != null) {
            return this.adapter.swipingPosition;
        } else {
            return -1;
        }
    }

    public ItemViewHolder getAdapter() {
        return adapter;
    }
}
