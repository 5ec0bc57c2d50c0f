/*
 * performInBackground writes the items to SQLite and records the outcome in succeeded.
 * deliverResult then reads succeeded and items to call onStocktakingsLoaded, onWarehousesLoaded or
 * onExceptionOccurred with resultRequestCode. Mode 0 updates or inserts stocktakings by guid
 * inside one transaction, and every other mode replaces the whole ware_houses table. The listener
 * and request code handed to AsyncOperation are kept apart from the result callback and code
 * stored here, though ModelLoadTask passes the same ones for both.
 */
package app.stocktaking;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import selectionstore.SelectionStore;
import callbacks.InventoryCallback;
import app.warehouse.Warehouse;
import async.AsyncOperation;
import async.ErrorListener;
import async.OperationException;
import solrabex.select.FinancialSelection;

/**
 * Writes fetched stocktakings (mode 0) or warehouses (other modes) into the local database in the
 * background, then reports on the callback given as resultCallback.
 */
public final class SaveModelsTask
    extends AsyncOperation {

    public final Application app;
    public final ErrorListener callback;
    public final int resultRequestCode;
    /**
     * Holds Stocktaking objects in mode 0 and Warehouse objects otherwise; entries get their
     * database ids written in place, so the delivered list carries them.
     */
    public final List items;
    /**
     * Stays false unless performInBackground reaches the end of its write without an exception.
     */
    public boolean succeeded;
    public final int mode;

    public SaveModelsTask(
        BaseApplication application,
        ErrorListener callback,
        int requestCode,
        Application app,
        ArrayList models,
        ErrorListener resultCallback,
        int resultRequestCode, int mode) {

        // The callback field below holds resultCallback, not the callback passed to the base
        // class.
        super(application, callback, requestCode);
        this.mode = mode;
        this.app = app;
        this.items = models;
        this.callback = resultCallback;
        this.resultRequestCode = resultRequestCode;
    }

    @Override
    public void performInBackground() {

        switch (this.mode){
            case 0: {
                final ArrayList<Stocktaking> models = (ArrayList<Stocktaking>) this.items;
                final Application app = this.app;
                if (app == null) {
                    this.succeeded = false;
                } else {

                    // Loaded once and attached to every stocktaking, so each row stores the same
                    // selection as JSON.
                    final FinancialSelection database = SelectionStore.load(app);

                    final DatabaseHelper helper = DatabaseHelper.getInstance(app);
                    final SQLiteDatabase db = helper.getWritableDatabase();
                    db.beginTransaction();
                    try {
                        for (final Stocktaking model : models) {

                            // Keeps the server's count, because a match below overwrites
                            // model.count with the stored one.
                            int prevCount = model.count;

                            // Looks up an existing row by guid; when found, databaseId and count
                            // take the stored values, otherwise both stay unchanged.
                            final Cursor cursor = db.query("stocktakings",
                                new String[]{"_id", "stocktaking_count"},
                                "guid = ?", new String[]{model.guid},
                                null, null, null);
                            if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                    model.databaseId = cursor.getLong(0);
                                    model.count = cursor.getInt(1);
                                }
                                cursor.close();
                            }

                            model.solraBex = database;

                            // A positive id means the row exists and is updated; otherwise a new
                            // row is inserted.
                            if (model.databaseId > 0) {
                                // The item count changed on the server: drop the local items and re-import
                                if (model.count != prevCount) {
                                    // Example: server count 12 and stored count 10, so the
                                    // stocktaking's items are deleted, count goes back to 12 and
                                    // state becomes NOT_IMPORTED before the row update.
                                    db.delete("stocktaking_items",
                                        "stocktaking_id = ?",
                                        new String[]{Long.toString(model.databaseId)});

                                    model.count = prevCount;
                                    model.state = StocktakingStatus.NOT_IMPORTED;
                                }

                                // When the counts match, state is whatever the server model
                                // carries; if it is null, toContentValues leaves the state column
                                // out and the stored state survives.
                                db.update("stocktakings", model.toContentValues(),
                                    "_id = ?",
                                    new String[]{Long.toString(model.databaseId)});
                            } else {
                                // insertOrThrow raises on failure, which skips
                                // setTransactionSuccessful, so the whole batch rolls back and
                                // succeeded stays false.
                                model.databaseId = db.insertOrThrow("stocktakings", null,
                                    model.toContentValues());
                            }
                        }

                        // All rows commit together; an exception before this point rolls the
                        // transaction back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    this.succeeded = true;
                }

                break;
            }
            default: {
                final Application app = this.app;
                // All warehouse rows are deleted outside the transaction below, so a failed insert
                // later leaves the table empty rather than restoring the old rows.
                if (app != null) {
                    final DatabaseHelper helper = DatabaseHelper.getInstance(app);
                    helper.getWritableDatabase()
                        .delete("ware_houses", null, null);
                }
                if (app == null){
                    this.succeeded = false;
                } else {
                    final List<Warehouse> warehouses = this.items;
                    // A null or empty list inserts nothing yet still counts as success, leaving
                    // the table empty.
                    if (warehouses != null && !warehouses.isEmpty()) {
                        final FinancialSelection database = SelectionStore.load(app);
                        final DatabaseHelper helper = DatabaseHelper.getInstance(app);
                        final SQLiteDatabase db = helper.getWritableDatabase();
                        db.beginTransaction();
                        try {
                            for (final Warehouse warehouse : warehouses) {
                                // Every warehouse gets the same loaded selection, so the null
                                // check below depends only on what SelectionStore.load returned.
                                warehouse.stockStatus = database;
                                final ContentValues values = new ContentValues();
                                values.put("guid", warehouse.guid);
                                values.put("title", warehouse.title);
                                values.put("has_stocktaking", warehouse.hasStocktaking);
                                values.put("has_stock_control", warehouse.hasStockControl);
                                if (warehouse.stockStatus != null) {
                                    values.put("financial_database",
                                        new Gson().toJson(warehouse.stockStatus));
                                }
                                // The new row id is written back onto the object that
                                // deliverResult hands to the callback.
                                warehouse.warehouseId = db.insertOrThrow("ware_houses", null, values);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                    this.succeeded = true;
                }
                break;
            }
        }
    }

    @Override
    public void deliverResult() {

        switch (this.mode){
            case 0: {
                final ArrayList models = (ArrayList) this.items;
                final InventoryCallback callback = (InventoryCallback) this.callback;
                if (this.succeeded) {
                    callback.onStocktakingsLoaded(this.resultRequestCode,models);
                } else {
                    // The failure message embeds the list's toString, which for stocktakings
                    // prints each Stocktaking summary, and the exception carries code -1.
                    final OperationException exception = new OperationException(
                        "Error in writing stocktakings to database: " + models, -1);
                    callback.onExceptionOccurred(this.resultRequestCode,exception);
                }
                break;
            }
            default: {
                final List<Warehouse> warehouses = this.items;
                final InventoryCallback callback = (InventoryCallback) this.callback;
                if (this.succeeded) {
                    callback.onWarehousesLoaded(this.resultRequestCode,warehouses);
                } else {
                    final OperationException exception = new OperationException(
                        "Error in writing warehouses to database: " + warehouses, -1);
                    callback.onExceptionOccurred(this.resultRequestCode,exception);
                }
                break;
            }
        }

    }
}
