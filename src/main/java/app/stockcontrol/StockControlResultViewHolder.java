/*
 * Holds the views of one stock result row, looked up once when the row is created, so binding only
 * sets text and listeners.
 */
package app.stockcontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;

public final class StockControlResultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Back reference to the adapter that created the row.
     */
    public final StockControlResultAdapter adapter;

    public final TextView stockInfoText;
    public final TextView warehouseText;
    public final ImageView shareImageView;

    public StockControlResultViewHolder(StockControlResultAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // These IDs must exist in the list_item_stock_control_result layout the adapter inflates.
        this.warehouseText = itemView.findViewById(R.id.list_item_stock_control_result__warehouse);
        this.stockInfoText = itemView.findViewById(R.id.list_item_stock_control_result__stock_info);
        this.shareImageView = itemView.findViewById(R.id.list_item_stock_control_result__stock_info_share_image_view);
    }
}
