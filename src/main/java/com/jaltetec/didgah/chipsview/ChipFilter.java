/*
 * Narrows the select-token adapter's visible rows to those whose title contains the typed text.
 * performFiltering builds the list from adapter.items without touching the adapter, and
 * publishResults installs it as visibleItems and calls refresh. Matching ignores case, and the
 * same two character substitutions are applied to both the title and the constraint, so text typed
 * with either form of those letters matches.
 */
package com.jaltetec.didgah.chipsview;

import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a SelectTokenAdapter (mode 0) by title.
 */
public final class ChipFilter extends Filter {

    /**
     * Set to 0 by the constructor, and only mode 0 has a branch; any other value would publish
     * null values.
     */
    public final int mode;
    public Filterable source;

    public ChipFilter(SelectTokenAdapter selectTokenAdapter) {
        super();
        mode = 0;
        source = selectTokenAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        // Runs on the filter's own thread, so the adapter's visible list is replaced only in
        // publishResults.
        List<SelectedItemWrapper> visibleItems = null;
        switch (mode) {
            case 0: {
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) source;

                String constraintStr = constraint.toString();

                if (constraintStr.isEmpty()) {
                    // An empty constraint restores the full list by sharing the items reference
                    // itself rather than a copy.
                    visibleItems = selectTokenAdapter.items;
                } else {
                    ArrayList<SelectedItemWrapper> filteredItems = new ArrayList<>();
                    for (SelectedItemWrapper wrapper : selectTokenAdapter.items) {

                        boolean accept;
                        ChipItem value = wrapper.item;

                        // A row without a title is left out of every non-empty search but still
                        // shows when the constraint is empty.
                        if (value.getTitle() == null) accept = false;
                        else {
                            String normalizedConstraint = constraintStr.toLowerCase()
                                    .replace("\u0643", "\u06a9")
                                    .replace("\u064a", "\u06cc");
                            // Plain substring test: searching "an" matches titles such as "Dan"
                            // and "Analysis".
                            accept = value.getTitle()
                                    .toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc")
                                    .contains(normalizedConstraint);
                        }

                        if (accept) {
                            filteredItems.add(wrapper);
                        }
                    }
                    visibleItems = filteredItems;
                }
                break;
            }
        }

        // set the Filtered result to return
        FilterResults results = new FilterResults();
        results.values = visibleItems;
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            case 0:
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) source;
                // The list produced by performFiltering replaces visibleItems here, and refresh
                // must follow so the rows are redrawn from it.
                selectTokenAdapter.visibleItems = (ArrayList<SelectedItemWrapper>) results.values;
                selectTokenAdapter.refresh();
                break;
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return super.convertResultToString(resultValue);

    }
}
