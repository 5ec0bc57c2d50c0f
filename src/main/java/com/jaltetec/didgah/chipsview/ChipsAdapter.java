/*
 * Feeds the dropdown of a chips field from a list of chip items and keeps apart the sublist now on
 * screen. For local data, the field runs the Filter from getFilter: performFiltering runs on a
 * worker thread, then publishResults swaps visibleItems on the UI thread. For external data, the
 * field skips that filter and calls setItems with each search answer, which refills items and
 * shows all of it. getView draws every row with the layout in chipsConfig, which the field can
 * share with its own.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltetec.didgah.inventory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown of a chips field. With external set the items come from a search made for the typed
 * text and are shown as they are; otherwise the typed text filters the given items by title.
 */
public final class ChipsAdapter extends BaseAdapter implements Filterable {

    public final Context context;
    public final ArrayList<ChipItem> items;
    public List<ChipItem> visibleItems;
    public final boolean external;
    public ChipsConfig chipsConfig = new ChipsConfig();

    public ChipsAdapter(Context context, ArrayList items, boolean external) {
        this.context = context;
        // The caller's list is kept, not copied, so setItems and the caller's own changes touch
        // the same list.
        this.items = items;
        this.visibleItems = items;
        this.external = external;
    }

    /**
     * Replaces the items with the result of a search.
     */
    public final void setItems(List items) {
        // Clearing before adding means a null answer leaves the dropdown empty rather than showing
        // the previous search.
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
        // Any earlier filter result is dropped, because in external mode the search answer is the
        // full list to show.
        visibleItems = this.items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return visibleItems.size();
    }

    @Override
    public final ChipItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever the filter or setItems changes the shown
        // rows.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, so the icon's visibility must be set in both branches
        // below.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(chipsConfig.dropdownItemLayoutId, parent, false);
        ChipItem item = getItem(position);

        ImageView icon = view.findViewById(R.id.person_layout__icon);
        if (item.getIconResId() != 0) {
            icon.setImageResource(item.getIconResId());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.person_layout__title)).setText(item.getTitle());
        return view;
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ChipItem> result = new ArrayList<>();
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                // Reads a snapshot, because this runs off the UI thread while setItems may clear
                // items on it.
                for (ChipItem item : new ArrayList<>(items)) {
                    // For example, the query " Ali " becomes "ali" and keeps "Alice", but drops an
                    // item with a null title; an empty query or external mode keeps every item.
                    if (external || query.isEmpty() || (item.getTitle() != null && item.getTitle().toLowerCase().contains(query)))
                        result.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                visibleItems = (List<ChipItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Writes the picked item's title into the field.
                return ((ChipItem) resultValue).getTitle();
            }
        };
    }
}
