/*
 * Backs the stocktaking RecyclerView with three lists: allItems, a copy or filtered subset of the
 * items last given to setItems, and countedItems and uncountedItems split from it by count, where
 * a negative count marks an uncounted item. filterMode chooses which list supplies the row count,
 * the bound rows and the empty-view state. Searching runs on a new thread over sourceItems and
 * posts its matches back to the main thread, where allItems is replaced, re-split and the view and
 * tab titles refreshed.
 */
package app.stocktaking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.dispatch.ItemClickListener;
import inventory.stocktaking.StocktakingFilterMode;
import inventory.stocktaking.StocktakingItem;
import inventory.stocktaking.StocktakingItemViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class StocktakingListAdapter extends RecyclerView.Adapter {

    public final StocktakingFragment fragment;
    /**
     * Selects which list is shown; the switches treat any mode other than counted or uncounted
     * like MODE_ALL.
     */
    public StocktakingFilterMode filterMode;
    /**
     * The list as passed to setItems, kept unfiltered so every search starts from all items.
     */
    public List sourceItems;
    public CircularProgressIndicator progressIndicator;
    public TextView emptyView;
    /**
     * Derived from allItems by partitionItems; null until built, which getItemCount reports as
     * zero rows.
     */
    public ArrayList countedItems;
    public ArrayList uncountedItems;
    public ArrayList allItems;

    public StocktakingListAdapter(StocktakingFragment fragment) {
        super();
        this.fragment = fragment;
        this.filterMode = StocktakingFilterMode.MODE_ALL;
    }

    @Override
    public final int getItemCount() {
        switch (this.filterMode) {
            default:
            case MODE_ALL:
                return this.allItems != null ? this.allItems.size() : 0;
            case MODE_COUNTED:
                return this.countedItems != null ? this.countedItems.size() : 0;
            case MODE_UNCOUNTED:
                return this.uncountedItems != null ? this.uncountedItems.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder pHolder, int position) {
        StocktakingItemViewHolder holder = (StocktakingItemViewHolder) pHolder;

        // Binding is skipped without an activity, since the count label's string comes from it.
        if (this.fragment.getActivity() == null)
            return;

        StocktakingItem item = this.getItem(position);
        AppCompatActivity activity = (AppCompatActivity) this.fragment.getActivity();
        TextView countView = holder.countView;
        holder.titleView.setText(item.itemTitle);
        holder.barcodeView.setText(item.itemFullCode);

        if (item.count >= 0) {
            // Shows up to ten decimals without trailing zeros: 2.5 prints as "2.5" and 3.0 as "3".
            DecimalFormat decimalFormat = new DecimalFormat("#.##########");
            String text = decimalFormat.format(item.count);
            String label = activity.getString(R.string.fragment_stocktaking__list_item_stock_taking_item__count, text, item.measurementUnitTitle);
            countView.setText(label);
        } else {
            // Uncounted items (negative count) show an empty count instead of a number.
            countView.setText("");
        }

        holder.itemView.setOnClickListener(new ItemClickListener(4, this, holder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
        View view = inflater.inflate(R.layout.list_item_stocktaking_item, parent, false);
        return new StocktakingItemViewHolder(view);
    }

    // Splits all items into counted (count >= 0) and, if requested, uncounted lists
    public final void partitionItems(boolean isUnCountedNeeded) {
        if (this.allItems == null)
            return;

        // The counted list is always rebuilt; the uncounted list is only replaced when asked, so a
        // call with false keeps whatever uncountedItems currently holds.
        this.countedItems = new ArrayList();

        if (isUnCountedNeeded)
            this.uncountedItems = new ArrayList();

        for (Object object : this.allItems) {
            StocktakingItem item = (StocktakingItem) object;
            if (item.count >= 0) {
                if (this.countedItems != null)
                    this.countedItems.add(item);
                else
                    break;
            }
            else if (isUnCountedNeeded && !(item.count >= 0)) {
                if (this.uncountedItems != null)
                    this.uncountedItems.add(item);
                else
                    break;
            }
        }
    }

    /**
     * Assumes the list for the current mode is built and position is below getItemCount();
     * otherwise the get call throws.
     */
    public final StocktakingItem getItem(int position) {
        switch (this.filterMode) {
            default:
            case MODE_ALL:
                return (StocktakingItem) this.allItems.get(position);
            case MODE_COUNTED:
                return (StocktakingItem) this.countedItems.get(position);
            case MODE_UNCOUNTED:
                return (StocktakingItem) this.uncountedItems.get(position);
        }
    }

    public final void updateEmptyView() {
        if (this.emptyView != null) {
            int visibility;

            switch (this.filterMode) {
                default:
                case MODE_ALL:
                    // A missing list counts as empty, so the empty view shows.
                    visibility = this.allItems == null || this.allItems.isEmpty() ? View.VISIBLE : View.GONE;
                    break;
                case MODE_COUNTED:
                    visibility = this.countedItems == null || this.countedItems.isEmpty() ? View.VISIBLE : View.GONE;
                    break;
                case MODE_UNCOUNTED:
                    visibility = this.uncountedItems == null || this.uncountedItems.isEmpty() ? View.VISIBLE : View.GONE;
                    break;
            }

            emptyView.setVisibility(visibility);
        }
    }

    public final void setItems(List items, boolean showEmptyView) {
        sourceItems = items;

        if (items == null)
            allItems = null;
        else {
            // allItems is a separate copy so searches can replace it while sourceItems stays
            // intact.
            allItems = new ArrayList();
            allItems.addAll(sourceItems);
        }

        // Cleared here because partitionItems returns early on a null list, which would otherwise
        // leave lists from the previous items.
        countedItems = uncountedItems = null;

        partitionItems(true);

        if (progressIndicator != null)
            progressIndicator.hide();

        // When showEmptyView is false the empty view keeps its current visibility.
        if (showEmptyView) {
            updateEmptyView();
        }

        this.notifyDataSetChanged();
    }


    public final void filter(String query) {
        if (sourceItems == null)
            return;

        // The list is emptied at once so no stale rows show while the search thread runs.
        allItems = null;
        notifyDataSetChanged();

        progressIndicator.setVisibility(View.VISIBLE);
        final List source = sourceItems;
        // Each call starts its own thread over the captured sourceItems reference.
        Thread thread = new Thread(
                () -> filterInBackground(source, query)
        );
        thread.start();
    }

    /**
     * Runs on the search thread: keeps the items whose title or full code contains the query in any
     * letter case (all of them for an empty query), then shows them on the main thread.
     */
    public final void filterInBackground(List source, String query) {
        ArrayList found = new ArrayList();

        for (Object object : source) {
            StocktakingItem item = (StocktakingItem) object;
            // Matching lowercases both sides per item, so the query "ab" finds a title "CAB-1".
            if (TextUtils.isEmpty(query)
                    || (item.itemTitle != null && item.itemTitle.toLowerCase().contains(query.toLowerCase()))
                    || (item.itemFullCode != null && item.itemFullCode.toLowerCase().contains(query.toLowerCase())))
                found.add(item);
        }

        // allItems and the derived lists are only replaced on the main thread, where RecyclerView
        // notifications must be made.
        new Handler(Looper.getMainLooper()).post(() -> {
            allItems = found;
            partitionItems(true);

            if (progressIndicator != null)
                progressIndicator.hide();

            updateEmptyView();
            notifyDataSetChanged();
            // Tab titles are refreshed after the lists change, as in the fragment's other list
            // updates.
            StocktakingFragment.updateTabTitles(fragment);
        });
    }
}
