package app.stocktaking;

import inventory.stocktaking.ItemAndDetail;

/**
 * The screen that counts items: opens the count dialog for an item and one of its barcode rows.
 */
public interface StocktakingCallbacks {
    /**
     * The pair names both the item and which of its barcode rows the count is for.
     */
    void showCountDialog(ItemAndDetail itemAndDetail);
}
