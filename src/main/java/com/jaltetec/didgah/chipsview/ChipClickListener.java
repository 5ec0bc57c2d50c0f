/*
 * Handles taps on rows of the select-token list, with the behaviour chosen by kind. Kind 0 toggles
 * the tapped row in the adapter's selectedItems, carries the change to the member rows that follow
 * a group, and then recomputes the enclosing group's state from its members. It then animates the
 * row's checkbox and either confirms at once or updates the fragment's count and menu. Any other
 * kind flips the row's entry in expandedGroups and swaps the arrow icon. Rows are found in
 * adapter.visibleItems by the holder's adapter position, so a group's members are the rows after
 * it up to the next group.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;

import res.DrawableIds;

import java.util.ArrayList;

public final class ChipClickListener implements View.OnClickListener {

    /**
     * 0 selects the selection toggle; every other value selects the expand and collapse toggle.
     */
    public final int kind;
    public final SelectTokenViewHolder holder;

    public ChipClickListener(SelectTokenViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0: {
                // The adapter position indexes visibleItems, which is the filtered list, so
                // positions refer to what is shown and not to adapter.items.
                int index = holder.getAdapterPosition();
                SelectTokenAdapter adapter = holder.adapter;
                SelectedItemWrapper wrapper = adapter.visibleItems.get(index);
                ChipItem item = wrapper.item;
                boolean isChecked;

                if (adapter.selectedItems.contains(wrapper)) {
                    ArrayList<SelectedItemWrapper> otherItem = new ArrayList<>();
                    otherItem.add(wrapper);
                    // removeAll drops every entry equal to the wrapper rather than only the first,
                    // and wrapper equality compares the wrapped items.
                    adapter.selectedItems.removeAll(otherItem);
                    if (item.isGroup()) {
                        // The member rows that follow the group, up to the next group, lose their
                        // selection with it.
                        for (int j = index + 1; j < adapter.visibleItems.size() && !adapter.visibleItems.get(j).item.isGroup(); j++) {
                            adapter.selectedItems.remove(adapter.visibleItems.get(j));
                            adapter.updateGroupState(j);
                        }
                    }
                } else if (!adapter.selectedItems.contains(wrapper)) {
                    adapter.selectedItems.add(wrapper);
                    if (item.isGroup()) {
                        // The member rows that follow the group, up to the next group, are
                        // selected with it.
                        for (int j = index + 1; j < adapter.visibleItems.size() && !adapter.visibleItems.get(j).item.isGroup(); j++) {
                            if (!adapter.selectedItems.contains(adapter.visibleItems.get(j)))
                                adapter.selectedItems.add(adapter.visibleItems.get(j));
                            adapter.updateGroupState(j);
                        }
                    }
                }
                // Only needed when the list has groups: a member's change may complete or break
                // its group. The group is added only when every member between this group and the
                // next one shares this row's new state and that state is checked; otherwise the
                // group is removed. For group G with members A and B where A is selected, checking
                // B adds G, and unchecking A afterwards removes G again.
                if (adapter.hasGroups) {
                    if (!item.isGroup()) {
                        SelectedItemWrapper group = null;
                        isChecked = adapter.selectedItems.contains(wrapper);
                        // Despite its name, this ends up true when some member of the same group
                        // differs from this row's state.
                        boolean isAllItemsChecked = false;
                        int i;
                        // Walks back to the nearest group and keeps i at its position, which
                        // updateGroupState needs below; a mismatch does not stop the walk, because
                        // the group still has to be found.
                        for (i = index - 1; i >= 0; i--) {
                            if (adapter.visibleItems.get(i).item.isGroup()) {
                                group = adapter.visibleItems.get(i);
                                break;
                            }
                            if (isChecked != adapter.selectedItems.contains(adapter.visibleItems.get(i)))
                                isAllItemsChecked = true;
                        }
                        // The forward scan is needed only when no mismatch was found before the
                        // row, and it stops at the first one.
                        if (!isAllItemsChecked) {
                            for (int j = index + 1; j < adapter.visibleItems.size(); j++) {
                                if (adapter.visibleItems.get(j).item.isGroup()) {
                                    break;
                                }
                                if (isChecked != adapter.selectedItems.contains(adapter.visibleItems.get(j))) {
                                    isAllItemsChecked = true;
                                    break;
                                }
                            }
                        }
                        if (!isAllItemsChecked && isChecked) {
                            if (group != null) {
                                if (!adapter.selectedItems.contains(group)) {
                                    boolean isGroupCheck = adapter.selectedItems.add(group);
                                    if (isGroupCheck) {
                                        // i is the group's position from the backward walk; when
                                        // no group precedes the row, group stays null and nothing
                                        // is updated.
                                        adapter.updateGroupState(i);
                                    }
                                }
                            }
                        } else {
                            if (group != null) {
                                if (adapter.selectedItems.contains(group)) {
                                    isChecked = adapter.selectedItems.remove(group);
                                    if (isChecked) {
                                        adapter.updateGroupState(i);
                                    }
                                }
                            }
                        }
                    }
                }
                SmoothCheckBox checkBox = holder.checkBox;
                // The checkbox is toggled only after selectedItems has changed, and drawTick and
                // progress are reset so that the animation for the new state starts from zero.
                checkBox.toggle();
                checkBox.drawTick = false;
                checkBox.progress = 0.0F;
                if (checkBox.isChecked) {
                    checkBox.animateChecked();
                } else {
                    checkBox.animateUnchecked();
                }
                int selectedCount = adapter.selectedItems.size();
                SelectTokenFragment fragment = adapter.owner;
                if (fragment != null && fragment.getActivity() != null) {
                    // With a limit of one token, a tap confirms right away; otherwise the count is
                    // stored and invalidateOptionsMenu makes the activity rebuild its options menu
                    // with the new count.
                    if (fragment.tokenLimit == 1) {
                        fragment.confirmSelection();
                    } else {
                        fragment.selectedCount = selectedCount;
                        fragment.getActivity().invalidateOptionsMenu();
                    }
                }
                break;
            }
            default: {
                ImageView expandIndicatorView = holder.expandIndicatorView;

                int index = holder.getAdapterPosition();
                SelectTokenAdapter adapter = holder.adapter;
                ChipItem item = adapter.visibleItems.get(index).item;

                // A group that has never been toggled has no entry, so it counts as collapsed and
                // its first tap expands it and shows the up arrow.
                Boolean isExpanded = adapter.expandedGroups.get(item);
                if (isExpanded != null && isExpanded) {
                    expandIndicatorView.setImageResource(DrawableIds.ic_arrow_down_chips);
                    adapter.expandedGroups.put(item, false);
                    return;
                }
                expandIndicatorView.setImageResource(DrawableIds.ic_arrow_up_chips);
                adapter.expandedGroups.put(item, true);
            }
        }
    }
}
