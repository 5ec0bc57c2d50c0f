/*
 * Shows SelectedItemWrapper rows in a RecyclerView using three row layouts: group header, group
 * member and single-select row. Rows are bound from visibleItems, which getItemCount,
 * getItemViewType and onBindViewHolder all read; getFilter hands the adapter to a ChipFilter.
 * Selection lives in selectedItems and expansion in expandedGroups, and binding reads both.
 * getSelectedTokens turns the selection into ChipItems and folds a selected group's members into
 * the group.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import res.AttrResources;
import res.DrawableIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SelectTokenAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The full unfiltered list. getSelectedTokens scans it by index to find each group's members,
     * so each group must be followed directly by its members.
     */
    public final List<SelectedItemWrapper> items;
    /**
     * If null, getItemCount reports zero.
     */
    public List<SelectedItemWrapper> visibleItems;

    /**
     * Rows are matched with contains, so wrapper equality decides whether a row shows as checked.
     */
    public final ArrayList<SelectedItemWrapper> selectedItems;

    public final ArrayList<ChipItem> selectedModels;
    public final boolean hasGroups;
    public final boolean hideSelection;

    public final int highlightColor;

    public final Context context;

    /**
     * Maps a group chip to its expanded flag; a missing entry counts as collapsed.
     */
    public final HashMap<ChipItem, Boolean> expandedGroups = new HashMap<>();

    /**
     * When non-empty, each bind colours every occurrence of this text in the title.
     */
    public String query;
    public SelectTokenFragment owner;

    public SelectTokenAdapter(FragmentActivity activity, ArrayList<SelectedItemWrapper> items, boolean hasGroups, boolean hideSelection) {
        this.items = items;
        // Both fields refer to the same list object, not a copy, until something reassigns
        // visibleItems.
        this.visibleItems = this.items;

        this.context = activity;

        this.selectedModels = new ArrayList<>();
        this.selectedItems = new ArrayList<>();

        this.hasGroups = hasGroups;
        this.hideSelection = hideSelection;

        // Reads the theme's accent colour for query highlights. getColor falls back to 0 when the
        // attribute resolves to nothing, and recycle returns the TypedArray to the framework.
        TypedValue typedValue = new TypedValue();
        int[] attributes = new int[]{AttrResources.colorAccent};
        TypedArray styledAttributes = activity.obtainStyledAttributes(typedValue.data, attributes);
        highlightColor = styledAttributes.getColor(0, 0);
        styledAttributes.recycle();
    }

    @Override
    public final int getItemCount() {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Types are 1 for a group header, 2 for a group member and 3 for a single-select row.
        // onCreateViewHolder uses the single-select layout for any type other than 1 or 2.
        if (hasGroups) {
            // The type comes from the filtered list, the same entry that is bound at this position.
            SelectedItemWrapper wrapper = (SelectedItemWrapper) visibleItems.get(position);
            if (wrapper.item.isGroup())
                return 1;
            else
                return 2;
        } else
            return 3; // single select mode
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_group_select_token, parent, false));
        else if (viewType == 2)
            return new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_member_of_group_select_token, parent, false));
        else
            return new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_single_select_token, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectTokenViewHolder holder = (SelectTokenViewHolder) viewHolder;
        final int position = holder.getAdapterPosition();

        SelectTokenAdapter selectTokenAdapter = holder.adapter;

        final View itemView = holder.itemView;
        final TextView title = holder.nameView;
        final SmoothCheckBox selectCheckbox = holder.checkBox;
        final ImageView avatar = holder.iconView;
        final ImageView arrow = holder.expandIndicatorView;

        SelectedItemWrapper selectedItem = selectTokenAdapter.visibleItems.get(position);

        ChipItem chip = selectedItem.item;
        avatar.setImageResource(chip.getIconResId());

        // The checked state is reset on every bind because holders are recycled between rows.
        boolean isSelected = selectTokenAdapter.selectedItems.contains(selectedItem);
        selectCheckbox.setChecked(isSelected);

        // GONE removes the avatar and checkbox from the layout. The fragment passes true here when
        // tokenLimit is 1.
        if (selectTokenAdapter.hideSelection) {
            avatar.setVisibility(View.GONE);
            selectCheckbox.setVisibility(View.GONE);
        } else {
            avatar.setVisibility(View.VISIBLE);
            selectCheckbox.setVisibility(View.VISIBLE);
        }

        title.setText(chip.getTitle());

        // set arrow
        if (chip.isGroup()) {
            // Only group rows update the arrow. The map is keyed by ChipItem, so expansion follows
            // the chip even when filtering moves its row.
            Boolean isExpanded = selectTokenAdapter.expandedGroups.get(chip);
            if (isExpanded != null && isExpanded)
                arrow.setImageResource(DrawableIds.ic_arrow_up_chips);
            else
                arrow.setImageResource(DrawableIds.ic_arrow_down_chips);
        }

        if (!TextUtils.isEmpty(selectTokenAdapter.query)) {
            // Matching uses case-sensitive indexOf. Searching again from selectPosition + 1 finds
            // overlapping hits: for title "aaa" and query "aa", the spans are [0,2) and [1,3).
            int selectPosition = chip.getTitle().indexOf(selectTokenAdapter.query);
            SpannableStringBuilder style = new SpannableStringBuilder(chip.getTitle());
            while (selectPosition >= 0) {
                style.setSpan(
                        new ForegroundColorSpan(selectTokenAdapter.highlightColor),
                        selectPosition,
                        selectPosition + selectTokenAdapter.query.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                );
                selectPosition = chip.getTitle().indexOf(selectTokenAdapter.query, selectPosition + 1);
            }
            title.setText(style);
        } else
            title.setText(chip.getTitle());

        // New listeners are built on each bind and given the holder now bound to this row.
        itemView.setOnClickListener(new ChipClickListener(holder, 0));

        if (chip.isGroup())
            arrow.setOnClickListener(new ChipClickListener(holder, 1));

        itemView.setOnLongClickListener(new ChipLongClickListener(0, holder));
    }

    /**
     * Redraws every row after the visible list changed.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the group row at position after its selection changed.
     */
    public final void updateGroupState(int position) {
        notifyItemChanged(position);
    }

    @Override
    public final Filter getFilter() {
        return new ChipFilter(this);
    }

    /**
     * Copies the selected wrappers' items into selectedModels, refilled on each call, and returns
     * that same list.
     */
    public final ArrayList getSelectedTokens() {
        // get selected tokens
        selectedModels.clear();
        for (int i = 0; i < selectedItems.size(); i++)
            selectedModels.add(selectedItems.get(i).item);

        // A selected group stands for its members, the items that follow it up to the next group.
        for (SelectedItemWrapper item : selectedItems) {
            if (item.item.isGroup()) {
                ArrayList<ChipItem> members = new ArrayList<>();
                // A group's members are the items after it, up to the next group or the end of the
                // list. Example: items [G1, a, b, G2, c] with {G1, a, c} selected first give [G1,
                // a, c]; removing G1's members [a, b] leaves [G1, c].
                for (int j = items.indexOf(item) + 1; j < items.size() && !items.get(j).item.isGroup(); j++)
                    members.add(items.get(j).item);
                selectedModels.removeAll(members);
            }
        }

        return selectedModels;
    }
}
