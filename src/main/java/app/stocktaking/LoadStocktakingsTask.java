/*
 * Loads either every stored warehouse or every stored stocktaking from the local SQLite database
 * on the background executor; the constructor used decides which. Each cursor row is mapped column
 * by column into a model, and an optional JSON financial selection in the row is parsed with Gson.
 * On the handler's thread the list goes to the callback. When the local table yields nothing, a
 * ModelLoadTask is started instead to fetch the same kind of list from the server with the same
 * callback.
 */
package app.stocktaking;

import android.app.Application;
import android.database.Cursor;
import android.text.TextUtils;

import com.jaltetec.didgah.common.BaseApplication;

import callbacks.InventoryCallback;

import app.warehouse.Warehouse;

import async.AsyncOperation;
import async.ErrorListener;

import database.DatabaseColumns;
import database.DatabaseHelper;

import solrabex.select.FinancialSelection;

import com.google.gson.Gson;

import stocktaking.actions.FragmentCallback;
import stocktaking.actions.DataCallback;

import java.util.ArrayList;

public final class LoadStocktakingsTask
extends AsyncOperation {
    /**
     * 1 selects warehouses and 0 selects stocktakings; the constructors fix it, and the switches
     * below treat any value other than 0 as warehouses.
     */
    public final int mode;
    public final Application application;
    public final ErrorListener callback;
    /**
     * Holds Warehouse or Stocktaking objects depending on mode. It is null when the application is
     * missing or the query returns no cursor, and empty when the table has no rows.
     */
    public ArrayList loadedItems;

    public LoadStocktakingsTask(BaseApplication baseApplication, DataCallback warehousesCallback, Application application, DataCallback resultCallback) {
        // Request code 0 is reported with warehouse-loading errors; the stocktaking constructor
        // below uses 1.
        super(baseApplication, warehousesCallback, 0);
        this.mode = 1;
        this.application = application;
        this.callback = resultCallback;
    }

    public LoadStocktakingsTask(BaseApplication baseApplication, FragmentCallback fragmentCallback, Application application, FragmentCallback resultCallback) {
        super(baseApplication, fragmentCallback, 1);
        this.mode = 0;
        this.application = application;
        this.callback = resultCallback;
    }

    @Override
    public final void performInBackground() {
        switch (this.mode) {
            default: {
                Cursor cursor;
                Application application = this.application;
                ArrayList<Warehouse> arrayList = null;
                // Columns are read by position, so these indexes follow the order of
                // DatabaseColumns.warehouseColumns; changing that array means changing them too.
                if (application != null && (cursor = DatabaseHelper.getInstance(application).getReadableDatabase().query("ware_houses", DatabaseColumns.warehouseColumns, null, null, null, null, null)) != null) {
                    arrayList = new ArrayList<Warehouse>(cursor.getCount());
                    if (cursor.moveToFirst()) {
                        do {
                            Warehouse warehouse = new Warehouse();
                            warehouse.warehouseId = cursor.getLong(0);
                            warehouse.guid = cursor.getString(1);
                            warehouse.title = cursor.getString(2);
                            // Flags are stored as integers and only exactly 1 counts as true; 0 or
                            // any other value is false.
                            warehouse.hasStocktaking = cursor.getInt(3) == 1;
                            warehouse.hasStockControl = cursor.getInt(4) == 1;
                            String financialSelectionJson = cursor.getString(5);
                            // An empty or null JSON string leaves stockStatus unset rather than
                            // being parsed.
                            if (!TextUtils.isEmpty(financialSelectionJson)) {
                                warehouse.stockStatus = (FinancialSelection)new Gson().fromJson(financialSelectionJson, FinancialSelection.class);
                            }
                            arrayList.add(warehouse);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                this.loadedItems = arrayList;
                return;
            }
            case 0: {
                Cursor cursor;
                Application application = this.application;
                ArrayList<Stocktaking> arrayList = null;
                if (application != null && (cursor = DatabaseHelper.getInstance(application).getReadableDatabase().query("stocktakings", DatabaseColumns.stocktakingColumns, null, null, null, null, null)) != null) {
                    // The list is presized to the row count, so a table with 0 rows still yields
                    // an empty, non-null list.
                    arrayList = new ArrayList<Stocktaking>(cursor.getCount());
                    if (cursor.moveToFirst()) {
                        do {
                            Stocktaking stocktaking = new Stocktaking();
                            stocktaking.databaseId = cursor.getLong(0);
                            stocktaking.guid = cursor.getString(1);
                            stocktaking.title = cursor.getString(2);
                            stocktaking.warehouseGuid = cursor.getString(3);
                            stocktaking.warehouseTitle = cursor.getString(4);
                            int itemCount = cursor.getInt(5);
                            stocktaking.itemCount = itemCount;
                            stocktaking.templateTitle = cursor.getString(6);
                            stocktaking.count = cursor.getInt(7);
                            stocktaking.status = cursor.getString(8);
                            String selectionJson = cursor.getString(9);
                            if (!TextUtils.isEmpty(selectionJson)) {
                                stocktaking.solraBex = (FinancialSelection)new Gson().fromJson(selectionJson, FinancialSelection.class);
                            }
                            // The stored integer is the enum's ordinal, the same form SolraBexTask
                            // writes into the state column. A value outside the enum's range
                            // throws ArrayIndexOutOfBoundsException, which AsyncRunner reports to
                            // the error listener instead of delivering a result.
                            StocktakingStatus stocktakingStatus = StocktakingStatus.values()[cursor.getInt(10)];
                            stocktaking.state = stocktakingStatus;
                            if (stocktakingStatus == StocktakingStatus.EXPORTED) {
                                // An exported stocktaking's status carries its item count, taken
                                // from column 5, as SolraBexTask also does when it exports.
                                stocktakingStatus.setCountedItemsCount(itemCount);
                            }
                            arrayList.add(stocktaking);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                this.loadedItems = arrayList;
                return;
            }
        }
    }

    // Falls back to the server when nothing is stored locally.
    @Override
    public final void deliverResult() {
        switch (this.mode) {
            default: {
                // Warehouse mode: callback must be an InventoryCallback.
                InventoryCallback warehousesCallback = (InventoryCallback)this.callback;
                if (this.loadedItems == null || this.loadedItems.isEmpty()) {
                    Application application = this.application;
                    // The server task gets the same callback, so the caller is answered through
                    // one listener whether the list comes from local rows or from the server.
                    ModelLoadTask serverListTask = new ModelLoadTask(application, 0, application, warehousesCallback, 1);
                    serverListTask.execute();
                    return;
                }
                // Request code 0 marks a warehouse list; the stocktaking branch below passes 1.
                warehousesCallback.onWarehousesLoaded(0, this.loadedItems);
                return;
            }
            case 0: {
                // Stocktaking mode: callback must be an InventoryCallback.
                InventoryCallback stocktakingsCallback = (InventoryCallback)this.callback;
                if (this.loadedItems == null || this.loadedItems.isEmpty()) {
                    Application application = this.application;
                    ModelLoadTask serverListTask = new ModelLoadTask(application, 1, application, stocktakingsCallback, 0);
                    serverListTask.execute();
                    return;
                }
                stocktakingsCallback.onStocktakingsLoaded(1, this.loadedItems);
                return;
            }
        }
    }
}
