package com.jaltetec.didgah.chipsview;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SuggestionsAdapter;
import androidx.cursoradapter.widget.CursorAdapter;

import java.util.ArrayList;

/**
 * One filter with two behaviours: mode 0 filters a SelectTokenAdapter, mode 1 queries search
 * suggestions through a SuggestionsAdapter.
 */
public final class ChipFilter extends Filter {

    public final int mode;
    public Filterable _source;

    public ChipFilter() {
        super();
        mode = 1;
    }

    public ChipFilter(SelectTokenAdapter selectTokenAdapter) {
        super();
        mode = 0;
        _source = selectTokenAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {

        switch (mode) {
            default: {
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) _source;

                // A null constraint becomes an empty query.
                String query = constraint == null ? "" : constraint.toString();

                Cursor cursor = null;

                // Suggestions are queried only while the search view and its window are both
                // visible; otherwise the result is empty.
                if (suggestionsAdapter.mSearchView.getVisibility() == View.VISIBLE && suggestionsAdapter.mSearchView.getWindowVisibility() == View.VISIBLE) {
                    try {
                        cursor = suggestionsAdapter.g(suggestionsAdapter.mSearchable, query);
                        if (cursor != null) {
                            // Ensure the cursor window is filled
                            cursor.getCount();
                        }
                    } catch (RuntimeException e) {
                        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                }

                FilterResults results = new FilterResults();
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
            case 0: {
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) _source;

                // In mode 0 a null constraint throws here.
                String constraintStr = constraint.toString();

                if (constraintStr.isEmpty()) {
                    // An empty constraint shows every item and shares the same list instance
                    // instead of copying it.
                    selectTokenAdapter.visibleItems = selectTokenAdapter.items;
                } else {
                    ArrayList<SelectedItemWrapper> filteredItems = new ArrayList<>();
                    for (SelectedItemWrapper wrapper : selectTokenAdapter.items) {

                        boolean accept;
                        ChipItem value = wrapper.item;

                        // Items with no title never match a non-empty constraint.
                        if (value.getTitle() == null) accept = false;
                        else {
                            // Arabic kaf and yeh are mapped to their Persian forms on both sides,
                            // so either keyboard matches the same titles.
                            String normalizedConstraint = constraintStr.toLowerCase()
                                    .replace("\u0643", "\u06a9")
                                    .replace("\u064a", "\u06cc");
                            accept = value.getTitle()
                                    .toLowerCase().replace("\u0643", "\u06a9").replace("\u064a", "\u06cc")
                                    .contains(normalizedConstraint);
                        }

                        if (accept) {
                            filteredItems.add(wrapper);
                        }
                    }
                    selectTokenAdapter.visibleItems = filteredItems;
                }
                break;
            }
        }

        // set the Filtered result to return
        FilterResults results = new FilterResults();
        // Reached only in mode 0; mode 1 returns from inside the switch above.
        results.values = ((SelectTokenAdapter) _source).visibleItems;
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        switch (mode) {
            default:
                CursorAdapter adapter = (CursorAdapter) _source;
                Cursor oldCursor = adapter.mCursor;
                Object values = results.values;

                // The cursor is swapped only when a new, different cursor arrived; a null result
                // keeps the old one.
                if (values != null && values != oldCursor) {
                    ((SuggestionsAdapter) adapter).changeCursor((Cursor) values);
                }

                break;
            case 0:
                SelectTokenAdapter selectTokenAdapter = (SelectTokenAdapter) _source;
                selectTokenAdapter.visibleItems = (ArrayList<SelectedItemWrapper>) results.values;
                selectTokenAdapter.refresh();
                break;
        }
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        switch (mode) {
            case 1: {
                CursorAdapter adapter = (CursorAdapter) _source;
                final Cursor cursor = (Cursor) resultValue;
                return ((SuggestionsAdapter) adapter).convertToString(cursor);
            }
        }
        return super.convertResultToString(resultValue);

    }
}
