/*
 * Row holder for the warehouse selection list. It looks up the title and subtitle views once, when
 * the holder is built, and keeps a reference to the owning fragment. Binding text into the views
 * happens outside this class.
 */
package app.warehouse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.warehouse.SelectWarehouseFragment;

public final class WarehouseViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final SelectWarehouseFragment fragment;

    public WarehouseViewHolder(SelectWarehouseFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // Both lookups return null if the row layout lacks these ids.
        titleView = itemView.findViewById(R.id.list_item_warehouse_item__text_view_title);
        subtitleView = itemView.findViewById(R.id.list_item_warehouse_item__text_view_subtitle);
    }
}
