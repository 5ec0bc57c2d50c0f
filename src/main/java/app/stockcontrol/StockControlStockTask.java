/*
 * Requests the stock of one chosen item, optionally limited to a warehouse, once the selection
 * flow submits it: a kind 1 load starts with no progress policy, and its rows and errors reach the
 * given callback.
 */
package app.stockcontrol;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.warehouse.Warehouse;
import async.OperationException;
import callback.SelectionRequestCallback;

public final class StockControlStockTask extends SelectionRequestCallback {
    public final StockControlListener callback;
    public final Context context;
    public final StockControlChip chip;
    public final Warehouse warehouse;

    @Override
    public final void onSelectionSubmitted(int requestId) {
        new StockControlLoadTask(this, context, null, requestId, 1).execute();
    }

    /**
     * Errors raised by the selection flow itself go straight to the same callback as load
     * failures.
     */
    @Override
    public final void onExceptionOccurred(int serviceCode, OperationException exception) {
        callback.onExceptionOccurred(serviceCode, exception);
    }

    public StockControlStockTask(FragmentActivity context, StockControlCallback callback, StockControlChip chip, Warehouse warehouse) {
        super(0);
        this.context = context;
        this.callback = callback;
        this.chip = chip;
        this.warehouse = warehouse;
    }
}
