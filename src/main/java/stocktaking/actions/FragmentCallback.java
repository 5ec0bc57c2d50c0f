/*
 * Routes the results of background inventory tasks to the fragment that created the callback, and
 * picks the branch by the type code given to the constructor: 0 for ActionsFragment, 1 for
 * SelectInitialDataFragment, 2 for InsertItemBarcodeDialogFragment and 3 for
 * StocktakingDetailFragment. Each override casts fragment to the class its branch expects, so a
 * type paired with another fragment class throws ClassCastException. A method ignores events for
 * types it does not list. For ActionsFragment it fills listsByType, opens a stocktaking named by
 * notification extras, shows errors and clears those extras; for the other fragments it refreshes
 * views, closes dialogs or finishes the screen.
 */
package stocktaking.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import com.jaltetec.didgah.inventory.stocktaking.StocktakingDetailActivity;
import com.jaltetec.didgah.inventory.stocktaking.StocktakingDetailFragment;

import app.network.NetworkHandler;
import app.stocktaking.InsertItemBarcodeDialogFragment;
import app.stocktaking.StocktakingFragment;
import app.warehouse.Warehouse;
import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;
import async.OperationException;
import callbacks.InventoryCallback;
import solrabex.select.SelectInitialDataFragment;
import inventory.stocktaking.ItemAndDetail;
import inventory.stocktaking.ItemBarcode;
import inventory.stocktaking.StocktakingItem;
import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public final class FragmentCallback extends InventoryCallback {
    /**
     * Selects the branch in every callback method; onExceptionOccurred treats any value other than
     * 0, 1 and 2 as a StocktakingDetailFragment.
     */
    public final int type;
    public final Fragment fragment;

    public FragmentCallback(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * Does nothing once the fragment is detached, because getString and the toast need its
     * activity. Otherwise it reloads stock controls without a progress dialog and clears the
     * extras; an empty title falls back to the default success message.
     */
    @Override
    public void onStocktakingDeleted(String title) {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = ((ActionsFragment) fragment);

                if (actionsFragment.getActivity() != null) {
                    actionsFragment.refreshStockControls(false);

                    actionsFragment.clearIntentExtras();

                    Toast.makeText(actionsFragment.getActivity(),
                            TextUtils.isEmpty(title) ? actionsFragment.getString(R.string.fragment_actions__message_delete_stocktaking_successful_default) :
                                    actionsFragment.getString(R.string.fragment_actions__message_delete_stocktaking_successful, title), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onItemsSearched(ArrayList items, String query) {
        switch (type) {
            case 2:
                InsertItemBarcodeDialogFragment insertItemBarcodeDialogFragment = ((InsertItemBarcodeDialogFragment) fragment);

                insertItemBarcodeDialogFragment.itemsChipsView.showItems(query, items);
                break;
        }
    }

    /**
     * Closes the insert dialog and, when a scannerHost is set, opens that host's count dialog for
     * the new item, so scannerHost must be a StocktakingFragment. The server's id and barcode are
     * wrapped with a count of -1.0.
     */
    @Override
    public void onItemInserted(StocktakingItem stocktakingItem, long id, String barcode) {
        switch (type) {
            case 2:
                final InsertItemBarcodeDialogFragment insertItemBarcodeDialogFragment = ((InsertItemBarcodeDialogFragment) fragment);

                if (insertItemBarcodeDialogFragment.getActivity() != null) {
                    Toast.makeText(insertItemBarcodeDialogFragment.getActivity(),
                            insertItemBarcodeDialogFragment.getString(R.string.dialog_fragment_insert_item_barcode__insert_to_server_successfully), Toast.LENGTH_LONG).show();

                    if (insertItemBarcodeDialogFragment.dialog != null) {
                        insertItemBarcodeDialogFragment.dialog.dismiss();
                    }

                    if (insertItemBarcodeDialogFragment.scannerHost != null) {
                        ItemBarcode itemBarcode = new ItemBarcode();
                        itemBarcode.id = id;
                        itemBarcode.barcode = barcode;
                        itemBarcode.count = -1.0;

                        ItemAndDetail itemAndDetail = new ItemAndDetail(stocktakingItem, itemBarcode);
                        ((StocktakingFragment) insertItemBarcodeDialogFragment.scannerHost).showCountDialog(itemAndDetail);
                    }
                }
                break;
        }
    }

    /**
     * Shows the success toast only while the fragment is attached, then redraws the detail views.
     */
    @Override
    public void onStocktakingExported() {
        switch (type) {
            case 3:
                StocktakingDetailFragment stocktakingDetailFragment = (StocktakingDetailFragment) fragment;

                if (stocktakingDetailFragment.getActivity() != null) {
                    Toast.makeText(stocktakingDetailFragment.getActivity(), R.string.fragment_stocktaking_Detail__message_export_successful, Toast.LENGTH_LONG).show();

                    stocktakingDetailFragment.updateViews();
                }

                break;
        }
    }

    /**
     * Like onUncountedItemsZeroed and onItemsInserted, this only redraws the detail fragment's
     * views.
     */
    @Override
    public void onCountedItemsReset() {
        switch (type) {
            case 3:
                ((StocktakingDetailFragment) fragment).updateViews();
                break;
        }
    }

    @Override
    public void onUncountedItemsZeroed() {
        switch (type) {
            case 3:
                ((StocktakingDetailFragment) fragment).updateViews();
                break;
        }
    }

    @Override
    public void onItemsInserted() {
        switch (type) {
            case 3:
                ((StocktakingDetailFragment) fragment).updateViews();
                break;
        }
    }

    /**
     * Passes true, so this reload of stock controls shows a progress dialog.
     */
    @Override
    public void onSolraBexUpdated() {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = ((ActionsFragment) fragment);

                if (actionsFragment.getActivity() != null) {
                    actionsFragment.refreshStockControls(true);
                }
                break;
        }
    }

    /**
     * Hides the progress dialog, opens SelectInitialDataActivity with key_is_opened_for_edit set
     * to false and finishes the current activity.
     */
    @Override
    public void onSolraBexCleared() {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = ((ActionsFragment) fragment);

                if (actionsFragment.getActivity() != null) {
                    NetworkHandler.hideProgressDialog(actionsFragment.getActivity());

                    actionsFragment.startActivity(new Intent(actionsFragment.getActivity(), SelectInitialDataActivity.class)
                            .putExtra("key_is_opened_for_edit", false));

                    actionsFragment.getActivity().finish();
                }
                break;
        }
    }

    /**
     * Type 0 always logs and then acts by request code: 4 hides the progress dialog and shows the
     * error, 5 only clears the notification extras, 6 does both, and any other code is only
     * logged. Type 1 closes the selection screen whatever the error.
     */
    @Override
    public final void onExceptionOccurred(int requestCode, OperationException ex) {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = (ActionsFragment) fragment;

                AppLogger.getInstance().error("ActionsFragment$WarehouseCallback.onExceptionOccurred():" + requestCode, ex);

                if (requestCode == 4 || requestCode == 6) {
                    NetworkHandler.hideProgressDialog(actionsFragment.getActivity());

                    actionsFragment.errorHandler.handle(actionsFragment.getActivity(), ex, null);
                }

                if (requestCode == 5 || requestCode == 6) {
                    actionsFragment.clearIntentExtras();
                }

                break;
            case 1:
                AppLogger.getInstance().error("SelectInitialDataFragment$WarehouseCallback.onExceptionOccurred()", ex);

                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                NetworkHandler.hideProgressDialog(selectInitialDataFragment.getActivity());

                SelectInitialDataFragment.finishWithResult(selectInitialDataFragment);

                break;
            case 2:
                InsertItemBarcodeDialogFragment insertItemBarcodeDialogFragment = ((InsertItemBarcodeDialogFragment) this.fragment);

                insertItemBarcodeDialogFragment.serverErrorHandler.handle(insertItemBarcodeDialogFragment.getActivity(), ex, "InsertItemBarcodeDialogFragment" + "mStocktakingItemCallback.onExceptionOccurred():");

                break;
            // Any type other than 0, 1 or 2 lands here. Codes 0 and 4 go through errorHandler;
            // codes 2 and 3 show a specific toast only while the fragment is attached; other codes
            // are only logged.
            default:
                StocktakingDetailFragment stocktakingDetailFragment = (StocktakingDetailFragment) fragment;

                AppLogger.getInstance().error("StocktakingDetailFragment$StocktakingCallback.onExceptionOccurred():" + requestCode, ex);

                if (requestCode == 0 || requestCode == 4) {
                    stocktakingDetailFragment.errorHandler.handle(stocktakingDetailFragment.getActivity(), ex, null);
                } else if (stocktakingDetailFragment.getActivity() != null) {
                    if (requestCode == 2) {
                        Toast.makeText(stocktakingDetailFragment.getActivity(), R.string.fragment_stocktaking_detail__error_zero_uncounted_items, Toast.LENGTH_LONG).show();
                    } else if (requestCode == 3) {
                        Toast.makeText(stocktakingDetailFragment.getActivity(), R.string.fragment_stocktaking_detail__error_restart_counts, Toast.LENGTH_LONG).show();
                    }
                }
        }
    }

    /**
     * With request code 4 the lists are not touched: the result is dropped, the dialog is hidden
     * and refreshStocktakings(false) is started instead.
     */
    @Override
    public void onStocktakingsLoaded(int requestCode, ArrayList stocktakings) {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = ((ActionsFragment) fragment);

                if (requestCode == 4) {
                    NetworkHandler.hideProgressDialog(actionsFragment.getActivity());

                    ActionsFragment.refreshStocktakings(actionsFragment, false);
                } else {
                    if (actionsFragment.stockControls != null) {
                        // Rebuilt on every load; for example, if stockControls holds A, B and C
                        // and only B has hasStockControl, just B is stored.
                        ArrayList<WarehouseSelectable> stockControlsHavingStockControl = new ArrayList<>();

                        for (WarehouseSelectable sc : actionsFragment.stockControls) {
                            if (((Warehouse) sc).hasStockControl) {
                                stockControlsHavingStockControl.add(sc);
                            }
                        }

                        actionsFragment.listsByType.put(WarehouseType.STOCK_CONTROL, stockControlsHavingStockControl);
                    }

                    // Stored as given, even when it is null.
                    actionsFragment.listsByType.put(WarehouseType.STOCKTAKING, stocktakings);

                    if (actionsFragment.getActivity() == null) {
                        return;
                    }

                    // Runs after the lists are stored, so the guid lookup below sees this load's
                    // stocktakings.
                    Intent intent = actionsFragment.getActivity().getIntent();

                    if (intent != null && intent.hasExtra("key_reference_entity_type") && intent.hasExtra("key_stocktaking_guid") && intent.hasExtra("key_alert_id")) {
                        if ("NewStocktakingRegister".equalsIgnoreCase(intent.getStringExtra("key_reference_entity_type"))) {
                            String stocktakingGuid = intent.getStringExtra("key_stocktaking_guid");

                            if (!TextUtils.isEmpty(stocktakingGuid)) {
                                List<WarehouseSelectable> list = actionsFragment.listsByType.get(WarehouseType.STOCKTAKING);

                                // A null stocktakings argument leaves the map entry null, so this
                                // returns before the extras are cleared.
                                if (list == null) {
                                    return;
                                }

                                // Opens the detail screen for the first stocktaking whose guid
                                // matches; with no match nothing opens, but the extras are still
                                // cleared.
                                for (WarehouseSelectable stocktaking : list) {
                                    if (TextUtils.equals(stocktaking.getGuid(), stocktakingGuid)) {
                                        actionsFragment.startActivity(new Intent(actionsFragment.getActivity(), StocktakingDetailActivity.class)
                                                .putExtra("key_stocktaking_detail", stocktaking));

                                        break;
                                    }
                                }
                            }
                        }

                        // The notification extras are handled only once
                        actionsFragment.clearIntentExtras();
                    }
                }

                break;
            // Either result ends the selection screen after hiding its progress dialog, the same
            // as the type 1 error path.
            case 1:
                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                NetworkHandler.hideProgressDialog(selectInitialDataFragment.getActivity());

                SelectInitialDataFragment.finishWithResult(selectInitialDataFragment);
        }
    }
}
