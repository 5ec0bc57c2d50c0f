package app.stockcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.l0_2;
import androidx.recyclerview.widget.p1_2;

import app.dispatch.ItemClickListener;
import com.jaltetec.didgah.inventory.R;

import java.util.List;

/**
 * Lists stock results, one ShareContent per row.
 */
public final class StockControlResultAdapter extends l0_2 {
    public final List items;

    public final Context context;

    @Override
    public final int b() {
        // A null list is shown as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final void g(p1_2 holder, int position) {
        StockControlResultViewHolder viewHolder = (StockControlResultViewHolder) holder;

        // Every element must be a ShareContent, or binding throws ClassCastException.
        ShareContent content = (ShareContent) items.get(position);

        viewHolder.warehouseText.setText(content.warehouseName);
        viewHolder.stockInfoText.setText(content.stockInfo);
        // A new click listener is set on each bind so a reused row shares the content it currently
        // shows.
        viewHolder.shareImageView.setOnClickListener(new ItemClickListener(3, viewHolder, content));
    }

    @Override
    public final p1_2 h(ViewGroup parent, int viewType) {
        return new StockControlResultViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stock_control_result, parent, false));
    }

    public StockControlResultAdapter(FragmentActivity context, List adapters) {
        this.context = context;
        this.items = adapters;
    }
}
