/*
 * Binds a list of per-warehouse stock entries into a RecyclerView, one row each with warehouse
 * title, stock text and a share button.
 */
package app.stockcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ItemClickListener;
import com.jaltetec.didgah.inventory.R;

import java.util.List;

public final class StockControlResultAdapter extends RecyclerView.Adapter {
    /**
     * The passed list is kept as is, so later changes to it show in the adapter; a null list
     * counts as empty.
     */
    public final List items;

    public final Context context;

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockControlResultViewHolder viewHolder = (StockControlResultViewHolder) holder;

        // Every element must be a ShareContent, or the cast fails.
        ShareContent content = (ShareContent) items.get(position);

        viewHolder.warehouseText.setText(content.warehouseTitle);
        viewHolder.stockInfoText.setText(content.stockData);
        // A new click listener is set on each bind, so a recycled row's share button acts on the
        // content at its current position.
        viewHolder.shareImageView.setOnClickListener(new ItemClickListener(3, viewHolder, content));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve.
        return new StockControlResultViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stock_control_result, parent, false));
    }

    public StockControlResultAdapter(FragmentActivity context, List results) {
        this.context = context;
        this.items = results;
    }
}
