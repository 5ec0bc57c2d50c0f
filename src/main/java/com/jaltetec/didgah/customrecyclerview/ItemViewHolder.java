package com.jaltetec.didgah.customrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of a CustomRecyclerView (named after the rows it holds). The listener creates and
 * binds the rows of its own items; the adapter adds the "loading more" row of an endless list and
 * an empty row of bottomMarginHeight after the last item.
 */
public class ItemViewHolder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The listener's rows must use view types other than these two, or the adapter draws those
     * rows itself.
     */
    public static final int VIEW_TYPE_PROGRESS = -1;
    public static final int VIEW_TYPE_BOTTOM_MARGIN = -2;

    public final Context context;
    public final CustomRecyclerView customRecyclerView;
    public boolean endlessEnabled;
    public final ActionModeCallback actionModeCallback;
    public final boolean swipeEnabled;
    public boolean showBottomMargin;
    public int bottomMarginHeight;
    public final int progressLayoutId;
    public int accentColor;
    public ItemState customRecyclerViewListener;
    public final PageState pageState = new PageState();
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public List<ListItem> items;
    // rows chosen while the contextual action bar is up
    public final ArrayList<Integer> selectedIndexes = new ArrayList<>();
    public boolean selectionMode;
    public boolean sortEnabled;
    public int swipingPosition = -1;

    public ItemViewHolder(Context context, CustomRecyclerView customRecyclerView, boolean endlessEnabled, ActionModeCallback actionModeCallback, boolean swipeEnabled, boolean showBottomMargin, int bottomMarginHeight, int progressLayoutId) {
        this.context = context;
        this.customRecyclerView = customRecyclerView;
        this.endlessEnabled = endlessEnabled;
        this.actionModeCallback = actionModeCallback;
        this.swipeEnabled = swipeEnabled;
        this.showBottomMargin = showBottomMargin;
        this.bottomMarginHeight = bottomMarginHeight;
        this.progressLayoutId = progressLayoutId;
    }

    /**
     * Loads the list again from its first page and redraws the rows meanwhile.
     */
    public final void refresh() {
        // While refreshing is set, binding the last row starts no next-page load, so page 1 is not
        // raced by page 2.
        pageState.pageNumber = 1;
        pageState.refreshing = true;
        notifyDataSetChanged();
        // Without a listener no page is requested, and refreshing stays set.
        if (customRecyclerViewListener != null)
            customRecyclerViewListener.onLoadPage(1);
    }

    /**
     * Leaves selection mode: the rows chosen for the action bar are cleared and redrawn.
     */
    public final void updateSelection() {
        selectionMode = false;
        // Rows are redrawn only when some were chosen. selectionMode is cleared either way.
        if (!selectedIndexes.isEmpty()) {
            selectedIndexes.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        // A null items list counts as empty.
        int count = items != null ? items.size() : 0;
        // An empty list gets no margin row, so it still counts as empty.
        return count > 0 && showBottomMargin ? count + 1 : count;
    }

    @Override
    public final int getItemViewType(int position) {
        // This is the row just past the last item, which getItemCount adds only with
        // showBottomMargin on. Example: with 10 items the count is 11, and position 10 is the
        // margin row.
        if (position == items.size())
            return VIEW_TYPE_BOTTOM_MARGIN;
        return items.get(position).getViewType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_BOTTOM_MARGIN) {
            view = new View(context);
            // The height is given here and again in onBindViewHolder, so a changed
            // bottomMarginHeight also reaches a recycled row.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomMarginHeight));
        } else if (viewType == VIEW_TYPE_PROGRESS) {
            // 0 means no progress layout was supplied, so a plain ProgressBar is built instead.
            if (progressLayoutId != 0) {
                view = LayoutInflater.from(context).inflate(progressLayoutId, parent, false);
            } else {
                view = new ProgressBar(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Every other view type belongs to the listener's items, so the listener must be set
            // before any row is created.
            return customRecyclerViewListener.onCreateItemViewHolder(parent, viewType);
        }
        // The margin and progress rows hold no fields, so a bare holder is enough.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_BOTTOM_MARGIN) {
            holder.itemView.getLayoutParams().height = bottomMarginHeight;
            return;
        }
        // The progress row has nothing to bind and must not trigger another load.
        if (viewType == VIEW_TYPE_PROGRESS)
            return;

        customRecyclerViewListener.onBindItemViewHolder(holder, items.get(position), position);
        // A row is shown selected if it is the swiped position or one of the rows chosen for the
        // action bar.
        holder.itemView.setSelected(position == selectedPosition || selectedIndexes.contains(position));

        // Reaching the last row of an endless list loads the next page behind a progress row.
        if (endlessEnabled && !pageState.loading && !pageState.refreshing && position == items.size() - 1) {
            // This is set at once, so binding the last row again before the posted load runs asks
            // for no second page.
            pageState.loading = true;
            // The change is posted because RecyclerView does not allow its adapter to change while
            // it is binding a row.
            customRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The progress row becomes the last item, so its bind returns early and starts
                    // no load.
                    items.add(new ProgressItem());
                    notifyItemInserted(items.size() - 1);
                    // The page asked for is pageState.pageNumber, which this class never
                    // increments.
                    customRecyclerViewListener.onLoadPage(pageState.pageNumber);
                }
            });
        }
    }
}
