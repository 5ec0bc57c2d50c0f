/*
 * Receives the results of the inventory tasks started by the stocktaking fragment and applies them
 * to its list, dialogs and tab titles. Loaded lists and barcode lookups carry a task id that must
 * equal the fragment's current static counter, so replies to superseded requests are dropped.
 * onUpdate edits the adapter's counted and uncounted lists in place around the fragment's selected
 * row, and every path that changes the lists ends by refreshing the tab titles.
 */
package app.stocktaking;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.jaltetec.didgah.inventory.R;

import callbacks.InventoryCallback;
import app.logistics.LogisticsCommonVersionController;
import app.dispatch.AlertDialogFragment;
import app.dispatch.ConfirmClickListener;
import logging.AppLogger;
import app.logistics.DefaultBarcodeItemSource;
import app.ui.UiUtils;
import async.OperationException;
import inventory.stocktaking.ItemAndDetail;
import inventory.stocktaking.ItemBarcode;
import inventory.stocktaking.StocktakingFilterMode;
import inventory.stocktaking.StocktakingItem;

import java.util.ArrayList;

public final class StocktakingItemCallback extends InventoryCallback {


    public final StocktakingFragment fragment;

    public StocktakingItemCallback(StocktakingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }


    @Override
    public final void onItemsLoaded(int taskId, ArrayList items) {
        // A list whose taskId is not the latest listLoadCounter belongs to an older load and would
        // overwrite newer results.
        if (taskId != StocktakingFragment.listLoadCounter)
            return;

        StocktakingFragment fragment = this.fragment;

        if (fragment.searchItem != null)
            fragment.searchItem.setEnabled(true);

        if (items == null)
            items = new ArrayList();

        // A null result is shown as an empty list; the empty view is only updated when the
        // fragment is in list mode.
        fragment.itemAdapter.setItems(
                items,
                fragment.readerMode == StocktakingFragment.ReaderMode.LIST
        );

        StocktakingFragment.updateTabTitles(fragment);
    }

    @Override
    public final void onUpdate() {
        StocktakingFragment fragment = this.fragment;
        StocktakingListAdapter adapter = fragment.itemAdapter;

        // A negative selectedIndex means no row is selected, so only the tab titles are refreshed.
        final int selectedIndex = fragment.selectedIndex;

        if (selectedIndex >= 0) {
            final StocktakingFilterMode filterMode = adapter.filterMode;

            if (filterMode == StocktakingFilterMode.MODE_ALL) {
                // In the full list the row stays; both derived lists are cleared and rebuilt so
                // the row moves between counted and uncounted.
                adapter.uncountedItems = adapter.countedItems = null;
                adapter.notifyItemChanged(selectedIndex);
                adapter.partitionItems(true);
            } else if (filterMode == StocktakingFilterMode.MODE_UNCOUNTED) {
                adapter.countedItems = null;

                if (adapter.uncountedItems != null && selectedIndex < adapter.uncountedItems.size()) {
                    // The row leaves the uncounted view: with 5 uncounted rows and selectedIndex
                    // 2, row 2 is removed to leave 4, then partitionItems(false) rebuilds only the
                    // counted list from allItems and keeps this trimmed list.
                    adapter.uncountedItems.remove(selectedIndex);
                    adapter.notifyItemRemoved(selectedIndex);
                    adapter.partitionItems(false);
                    adapter.updateEmptyView();
                }
            } else if (filterMode == StocktakingFilterMode.MODE_COUNTED) {
                // In the counted view the row only changes its displayed count, and only if the
                // index is still within the list.
                if (adapter.countedItems != null && selectedIndex < adapter.countedItems.size()) {
                    adapter.notifyItemChanged(selectedIndex);
                }
            }
        }

        StocktakingFragment.updateTabTitles(fragment);
    }

    @Override
    public final void onBarcodeScanned(int taskId, String barcode, final ArrayList items) {
        StocktakingFragment fragment = this.fragment;

        if (fragment.getActivity() == null
                || taskId != StocktakingFragment.requestCounter)
            return;

        if (fragment.readerMode == StocktakingFragment.ReaderMode.BARCODE_READER)
            fragment.replaceBarcodeOnNextInput = true;

        if (UiUtils.isNullOrEmpty(items)) {
            LogisticsCommonVersionController itemSource = fragment.versionController;
            if (itemSource instanceof DefaultBarcodeItemSource) {
                // An unknown numeric barcode can be inserted through a dialog
                if (!TextUtils.isEmpty(barcode)
                        && barcode.matches("[0-9]+")) {
                    if (fragment.getActivity() != null) {
                        if (fragment.barcodeFragment != null) {
                            // Result delivery from the barcode fragment is paused while the dialog
                            // is open.
                            fragment.barcodeFragment.setResultDeliveryPaused(true);
                        }

                        final long itemId = fragment.stocktaking.databaseId;
                        InsertItemBarcodeDialogFragment insertItemBarcodeDialogFragment = new InsertItemBarcodeDialogFragment();
                        insertItemBarcodeDialogFragment.message = barcode;
                        insertItemBarcodeDialogFragment.itemId = itemId;
                        insertItemBarcodeDialogFragment.scannerHost = fragment;
                        insertItemBarcodeDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_insert_item_barcode");
                    }
                    return;
                }
            }


            // Reached for an empty result when the item source is not the default barcode source
            // or the barcode is not numeric.
            Toast toast = Toast.makeText(fragment.getActivity(), R.string.fragment_stocktaking__error_barcode_not_found, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (items.size() == 1) {
            fragment.showCountDialog((ItemAndDetail) items.get(0));
        } else if (items.size() > 1 && fragment.getActivity() != null) {
            if (UiUtils.isNullOrEmpty(items))
                return;

            // With several matches, each entry is the item title, plus a barcode or full-code
            // label when the scanned value equals that field; for example a scan equal to a
            // detail's fullCode gets the full-code label.
            CharSequence[] sequence = new CharSequence[items.size()];

            for (int i = 0; i < items.size(); i++) {
                StocktakingItem item = ((ItemAndDetail) items.get(i)).item;
                ItemBarcode itemDetail = ((ItemAndDetail) items.get(i)).detail;
                String itemTitle = item.itemTitle;
                StringBuilder text = new StringBuilder(itemTitle);

                if (TextUtils.equals(barcode, itemDetail.barcode)) {
                    text.append(fragment.getString(R.string.fragment_stocktaking__label_barcode, barcode));
                } else if (TextUtils.equals(barcode, itemDetail.fullCode)) {
                    text.append(fragment.getString(R.string.fragment_stocktaking__label_full_code, barcode));
                }

                sequence[i] = text.toString();
            }

            // Entries are built in the same order as items, so position i in the dialog names
            // items.get(i), which is passed to the listener.
            ConfirmClickListener listener = new ConfirmClickListener(2, fragment, items);
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.items = sequence;
            dialog.itemsListener = listener;
            dialog.choiceMode = AlertDialogFragment.ItemsMode.ITEMS;
            dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_select_item_dialog");
        }
    }

    @Override
    public final void onExceptionOccurred(int taskId, OperationException e) {
        // Failures are logged with the task id and the progress bar hidden, with no check against
        // the current counters.
        AppLogger.getInstance().logException("StocktakingFragment.$StocktakingItemCallback.onExceptionOccurred():" + taskId, e);
        StocktakingFragment fragment = this.fragment;
        fragment.progressBar.hide();
    }
}
