/*
 * Rewrites the count column of a stocktaking's item barcode rows on the background executor, then
 * notifies the callback on the handler's thread. Mode 0 marks counted rows as -1 and reports
 * onCountedItemsReset. Any other mode turns negative counts back into 0 and reports
 * onUncountedItemsZeroed.
 */
package app.stocktaking;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;

import async.AsyncOperation;

import callbacks.InventoryCallback;

import database.DatabaseHelper;

import stocktaking.actions.FragmentCallback;

public final class UpdateStocktakingTask
extends AsyncOperation {
    public final int mode;
    public final Stocktaking stocktaking;
    public final Application application;
    public final InventoryCallback callback;

    public UpdateStocktakingTask(Stocktaking stocktaking, BaseApplication baseApplication, FragmentCallback fragmentCallback, Application application, FragmentCallback resultCallback, int mode) {
        // Mode 1 reports errors with request code 2 and every other mode with 3, so mode 0 uses 3.
        super(baseApplication, fragmentCallback, mode == 1 ? 2 : 3);
        this.mode = mode;
        this.stocktaking = stocktaking;
        this.application = application;
        this.callback = resultCallback;
    }

    // Mode 0 sets every counted item of the stocktaking to -1; other modes set items below zero back to 0.
    @Override
    public final void performInBackground() {
        switch (this.mode) {
            default: {
                Stocktaking stocktaking = this.stocktaking;
                Application application = this.application;
                if (application != null) {
                    SQLiteDatabase database = DatabaseHelper.getInstance(application).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("count", Integer.valueOf(0));
                    // Example: counts 5, 0 and -1 become 5, 0 and 0; rows of other stocktakings
                    // are untouched.
                    database.update("item_barcodes", contentValues, "stocktaking_id = ? AND count < 0", new String[]{Long.toString(stocktaking.databaseId)});
                }
                return;
            }
            case 0: 
        }
        Stocktaking stocktaking = this.stocktaking;
        Application application = this.application;
        if (application != null) {
            SQLiteDatabase database = DatabaseHelper.getInstance(application).getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("count", Integer.valueOf(-1));
            // Example: counts 5, 0 and -1 all end as -1; the last row is not matched, since it
            // already fails count >= 0.
            database.update("item_barcodes", contentValues, "stocktaking_id = ? AND count >= 0", new String[]{Long.toString(stocktaking.databaseId)});
        }
    }

    @Override
    public final void deliverResult() {
        // The callback is notified even when no application was available and nothing was updated.
        switch (this.mode) {
            default: {
                this.callback.onUncountedItemsZeroed();
                return;
            }
            case 0: 
        }
        this.callback.onCountedItemsReset();
    }
}
