/*
 * Shows a short toast with a title when a long press lands on its target. Both branches return
 * true, which consumes the long press so no click follows it. For kind 0 the title comes from the
 * row at the holder's adapter position in visibleItems, so it matches the filtered list that is
 * shown.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.inventory.MainActivity;

/**
 * Long-press handler whose target depends on kind: 0 is a select-token row holder, anything else
 * the main activity.
 */
public final class ChipLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final Object target;

    public ChipLongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                SelectTokenViewHolder holder = (SelectTokenViewHolder) this.target;

                SelectTokenAdapter adapter = holder.adapter;
                SelectedItemWrapper item = adapter.visibleItems.get(holder.getAdapterPosition());
                Toast.makeText(adapter.context, item.item.getTitle(), Toast.LENGTH_SHORT).show();
                return true;
            }
            default: {
                MainActivity activity = (MainActivity) this.target;
                Toast.makeText(activity, activity.userTitleView.getText(), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
    }
}
