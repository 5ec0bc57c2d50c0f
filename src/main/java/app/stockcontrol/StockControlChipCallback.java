/*
 * Reacts to chip-view events for three inputs, chosen by kind: 0 the warehouse chips and 1 the
 * item chips of the stock-control screen, 2 the item field of the barcode dialog. Adding or
 * removing a chip records or clears the screen's selection, and for items also toggles the show
 * button, so stock can only be requested with an item chosen. Typing text starts a lookup: a
 * server search on the stock-control screen, or a local database task in the dialog.
 */
package app.stockcontrol;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.stocktaking.InsertItemBarcodeDialogFragment;
import app.warehouse.Warehouse;
import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.TokenListener;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlFragment;
import solrabex.select.FinancialSelection;
import inventory.stocktaking.ItemDatabaseTask;

public final class StockControlChipCallback implements TokenListener<ChipItem> {
    // 0: warehouse chips and 1: item chips of StockControlFragment, 2: InsertItemBarcodeDialogFragment
    public final int kind;

    public final Fragment fragment;

    @Override
    public final void onTokenRemoved() {
        switch (kind) {
            case 1:
                StockControlFragment fragment = (StockControlFragment) this.fragment;
                fragment.buttonShow.setEnabled(false);
                fragment.selectedChip = null;
                break;
            case 0:
                ((StockControlFragment) this.fragment).selectedWarehouse = null;
                break;
        }
    }

    @Override
    public final void onTitleChanged(CharSequence query) {
        switch (kind) {
            case 1:
                StockControlFragment fragment = (StockControlFragment) this.fragment;
                // Without an attached activity there is no context to run the search, so the typed
                // text is ignored.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    // The search goes through the selection flow with request code 1; once that
                    // flow calls onSelectionSubmitted, the hits come back through the fragment's
                    // callback in onItemsFound.
                    FinancialSelection.submitSelection(1, activity, new StockControlTask(activity, fragment.callback, (String) query), null);
                }
                break;
            case 2:
                InsertItemBarcodeDialogFragment dialogFragment = (InsertItemBarcodeDialogFragment) this.fragment;
                if (dialogFragment.getActivity() != null) {
                    Application application = dialogFragment.getActivity().getApplication();
                    new ItemDatabaseTask((BaseApplication) application, dialogFragment.callback, application, dialogFragment.itemId, (String) query, dialogFragment.callback).start();
                }
                break;
        }
    }

    @Override
    public final void onTokenAdded(ChipItem chip) {
        switch (kind) {
            case 1:
                StockControlFragment fragment = (StockControlFragment) this.fragment;
                fragment.buttonShow.setEnabled(true);
                // The cast requires item chips to be StockControlChip instances; for kind 2, added
                // and removed chips are ignored.
                fragment.selectedChip = (StockControlChip) chip;
                break;
            case 0:
                ((StockControlFragment) this.fragment).selectedWarehouse = (Warehouse) chip;
                break;
        }
    }

    public StockControlChipCallback(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
