/*
 * Selection-flow task with two uses chosen by constructor: kind 0 searches items for a typed
 * query, kind 1 loads a stocktaking's data. On submission it starts the matching network load,
 * kind 0 as load kind 0 and kind 1 as load kind 2.
 */
package app.stockcontrol;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.stocktaking.Stocktaking;
import async.ErrorListener;
import async.OperationException;
import callback.SelectionRequestCallback;
import callbacks.InventoryCallback;

import java.io.Serializable;

import stocktaking.actions.FragmentCallback;

public final class StockControlTask extends SelectionRequestCallback {
    // 0: item search by query, 1: stocktaking data load
    public final int kind;

    /**
     * Holds the query String for kind 0 and the Stocktaking for kind 1; the load task casts it to
     * match.
     */
    public final Serializable extra;
    public final Context context;
    /**
     * Typed as ErrorListener and cast at use: a StockControlListener for kind 0, an
     * InventoryCallback for kind 1.
     */
    public final ErrorListener callback;

    @Override
    public final void onSelectionSubmitted(int requestId) {
        switch (kind) {
            case 1:
                new StockControlLoadTask(this, (FragmentActivity) context, null, requestId, 2).execute();
                break;
            default:
                // Any kind other than 1 uses the search constructor, which fixes the load kind at
                // 0.
                new StockControlLoadTask(this, context, requestId).execute();
        }
    }

    @Override
    public final void onExceptionOccurred(int serviceCode, OperationException exception) {
        switch (kind) {
            case 1:
                ((InventoryCallback) callback).onExceptionOccurred(serviceCode, exception);
                break;
            default:
                ((StockControlListener) callback).onExceptionOccurred(serviceCode, exception);
        }
    }

    public StockControlTask(FragmentActivity context, StockControlCallback callback, String query) {
        super(0);
        this.kind = 0;
        this.context = context;
        this.callback = callback;
        this.extra = query;
    }

    public StockControlTask(Stocktaking stocktaking, FragmentActivity context, FragmentCallback callback) {
        super(0);
        this.kind = 1;
        this.extra = stocktaking;
        this.context = context;
        this.callback = callback;
    }
}
