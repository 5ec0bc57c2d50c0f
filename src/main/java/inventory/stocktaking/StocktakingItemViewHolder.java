/*
 * Caches the three TextViews of a stocktaking list row, title, barcode and count, looked up once
 * by id in the constructor so binding code can set their text without repeated findViewById calls.
 */
package inventory.stocktaking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;

public final class StocktakingItemViewHolder extends RecyclerView.ViewHolder
{
    public final TextView titleView;
    public final TextView barcodeView;
    public final TextView countView;

    public StocktakingItemViewHolder(View itemView)
    {
        super(itemView);
        titleView = itemView.findViewById(R.id.list_item_stocktaking_item__text_view_title);
        barcodeView = itemView.findViewById(R.id.list_item_stocktaking_item__text_view_barcode);
        countView = itemView.findViewById(R.id.list_item_stocktaking__text_view_count);
    }
}
