package callbacks;

import java.util.ArrayList;
import java.util.List;

import async.ErrorListener;
import inventory.stocktaking.StocktakingItem;

/**
 * Base of the stocktaking callbacks: every event has an empty default, so a subclass overrides
 * only the events its tasks report; errors arrive through onExceptionOccurred.
 */
public abstract class InventoryCallback implements ErrorListener {

    /**
     * No state is kept, so both constructors leave the callback the same.
     */
    public InventoryCallback() {
    }

    /**
     * The argument is not used.
     */
    public InventoryCallback(int unused) {
    }

    public void onStocktakingsLoaded(int requestCode, ArrayList stocktakings) {
    }

    public void onWarehousesLoaded(int requestCode, List warehouses) {
    }

    public void onStocktakingDeleted(String title) {
    }

    public void onCountedItemsReset() {
    }

    public void onUncountedItemsZeroed() {
    }

    public void onItemsInserted() {
    }

    public void onStocktakingExported() {
    }

    public void onSolraBexUpdated() {
    }

    public void onSolraBexCleared() {
    }

    public void onItemsSearched(ArrayList items, String query) {
    }

    /**
     * Reports one inserted item together with the id and barcode the insert produced.
     */
    public void onItemInserted(StocktakingItem item, long id, String barcode) {
    }

    /**
     * Boxed, so the value can be null as well as true or false.
     */
    public void onInserted(Boolean inserted) {
    }

    public void onItemsLoaded(int requestCode, ArrayList items) {
    }

    /**
     * Carries the scanned barcode along with the items found for it.
     */
    public void onBarcodeScanned(int requestCode, String barcode, ArrayList items) {
    }

    public void onUpdate() {
    }
}
