package app.stockcontrol;

import java.util.ArrayList;

import async.ErrorListener;

/**
 * The stock-control listener: onItemsFound gets the items found for a typed query, onStockLoaded
 * the stock lines of one item. Both do nothing unless overridden.
 */
public abstract class StockControlListener implements ErrorListener {

    /**
     * Raw ArrayList, so the element type is not checked at compile time.
     */
    public void onItemsFound(ArrayList items, String query) {
    }

    public void onStockLoaded(ArrayList results) {
    }
}
