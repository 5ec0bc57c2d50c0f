/*
 * Click handler for views, whose mode fixes what target and argument hold. Two dialog-button modes
 * call an optional listener and then dismiss the fragment's dialog. Another mode selects a row in
 * a custom recycler view, another shares a stock-control result, and the last opens the count
 * dialog for a tapped stocktaking row. Each mode casts its two objects, so they must match the
 * types its branch expects.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;

import com.jaltetec.didgah.customrecyclerview.ItemState;
import com.jaltetec.didgah.customrecyclerview.ItemViewHolder;

import app.stockcontrol.ShareContent;
import app.stockcontrol.StockControlResultAdapter;
import app.stockcontrol.StockControlResultViewHolder;

import app.stocktaking.StocktakingFragment;
import app.stocktaking.StocktakingListAdapter;

import inventory.stocktaking.ItemAndDetail;
import inventory.stocktaking.ItemBarcode;
import inventory.stocktaking.StocktakingItem;
import inventory.stocktaking.StocktakingItemViewHolder;

public final class ItemClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object argument;

    public ItemClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                // Modes 0 and 1 differ only in which fragment type supplies the dialog field.
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) target;
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) argument;
                if (onClickListener != null) {
                    // The listener gets button index 0 whatever view was clicked. The dialog must
                    // already have been created, or the dismiss below throws.
                    onClickListener.onClick(alertDialogFragment.dialog, 0);
                }
                alertDialogFragment.dialog.dismiss();
                return;
            }
            case 1: {
                ErrorDialogFragment errorFragment = (ErrorDialogFragment) target;
                DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) argument;
                if (onClickListener != null) {
                    onClickListener.onClick(errorFragment.dialog, 0);
                }
                errorFragment.dialog.dismiss();
                return;
            }
            case 2: {
                ItemViewHolder itemAdapter = (ItemViewHolder) target;
                RecyclerView.ViewHolder itemViewHolder = (RecyclerView.ViewHolder) argument;
                // Tapping the row that is already selected while selection mode is on does
                // nothing; any other tap calls updateSelection.
                if (itemAdapter.selectionMode &&
                        itemAdapter.selectedPosition == itemViewHolder.getBindingAdapterPosition()) {
                } else {
                    itemAdapter.updateSelection();
                    ItemState itemState = itemAdapter.customRecyclerViewListener;
                    itemViewHolder.getBindingAdapterPosition();
                    itemState.getClass();
                }
                return;
            }
            case 3: {
                StockControlResultViewHolder stockControlResultViewHolder = (StockControlResultViewHolder) target;
                ShareContent shareContent = (ShareContent) argument;
                StockControlResultAdapter stockControlResultAdapter = stockControlResultViewHolder.adapter;
                // Format arguments go in the order item title, item code, warehouse, stock, which
                // must match the placeholders of the share string.
                String shareText = String.format(stockControlResultAdapter.context.getString(R.string.list_item_stockcontrol_result_share_info_text), shareContent.itemTitle, shareContent.itemFullCode, shareContent.warehouseTitle, shareContent.stockData);
                // Builds a plain-text ACTION_SEND intent from the formatted text and starts it
                // from the adapter's context.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setType("text/plain");
                stockControlResultAdapter.context.startActivity(sendIntent);
                return;
            }
            default: {
                StocktakingListAdapter adapter = (StocktakingListAdapter) target;
                RecyclerView.ViewHolder viewHolder = (StocktakingItemViewHolder) argument;
                adapter.getClass();
                // getBindingAdapterPosition gives -1 when the holder is not bound to a position,
                // so such taps are ignored.
                int pos = viewHolder.getBindingAdapterPosition();
                if (pos >= 0) {
                    StocktakingItem item = adapter.getItem(pos);
                    StocktakingFragment fragment = adapter.fragment;
                    // Stores the tapped row in the fragment before opening the dialog; for
                    // example, a tap on the fifth row stores 4.
                    fragment.selectedIndex = pos;
                    // The barcode wrapper has no barcode of its own and starts with the item's
                    // current count, so the count dialog opens on the stored value.
                    ItemBarcode itemBarcode = new ItemBarcode(item, null);
                    itemBarcode.count = item.count;
                    fragment.showCountDialog(new ItemAndDetail(item, itemBarcode));
                }
                return;
            }
        }
    }
}
