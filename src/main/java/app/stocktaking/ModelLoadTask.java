/*
 * Loads stocktakings (mode 0) or warehouse actions (any other mode) from the inventory server and
 * passes the result to SaveModelsTask to be stored locally. fetch sends a GET through the shared
 * AuthSession, with this object as both the result handler and the failure handler. processData
 * then receives the decoded array, and onFailure receives any error. The mode set at construction
 * picks the URL, the array type that processData casts to and the save mode, so all three methods
 * must agree. Every branch casts the stored callback to InventoryCallback, so any other
 * ErrorListener fails with ClassCastException.
 */
package app.stocktaking;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.stocktaking.model.StocktakingModel;
import com.jaltetec.didgah.inventory.warehouse.model.WarehouseModel;

import java.util.ArrayList;

import app.network.AuthSession;
import app.network.NetworkHandler;
import callbacks.InventoryCallback;
import app.ui.UiUtils;
import async.ErrorListener;
import async.OperationException;

public final class ModelLoadTask
    extends NetworkHandler {

    public final Application app;
    public final int requestCode;
    public final ErrorListener callback;
    public final int mode;

    /**
     * context goes to NetworkHandler, while app is the Application used for the session and handed
     * to the save task.
     */
    public ModelLoadTask(Application context, int reqCode, Application app, ErrorListener callback, int mode) {
        super(context);
        this.mode = mode;
        this.requestCode = reqCode;
        this.app = app;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processData(Object data) {

        switch (this.mode){
            case 0: {
                final StocktakingModel[] response = (StocktakingModel[]) data;
                final InventoryCallback callback = (InventoryCallback) this.callback;
                final ArrayList models = UiUtils.collectArrayResults(response);
                // An empty or null stocktaking list is reported straight away without touching the
                // database, so existing local stocktakings stay as they are.
                if (models == null || models.isEmpty()) {
                    callback.onStocktakingsLoaded(this.requestCode, models);
                } else {
                    // The same callback and request code serve as the operation's listener and as
                    // the result callback that SaveModelsTask reports to.
                    new SaveModelsTask((BaseApplication) this.app, callback, this.requestCode, this.app, models, callback, this.requestCode, 0).start();
                }
                break;
            }
            default: {
                final WarehouseModel[] response = (WarehouseModel[]) data;
                final InventoryCallback callback = (InventoryCallback) this.callback;
                final ArrayList models = UiUtils.collectArrayResults(response);
                // Warehouses are saved even when the list is empty, because the save first deletes
                // every row of ware_houses; an empty response therefore empties the local
                // warehouse table.
                new SaveModelsTask((BaseApplication) this.app, callback, this.requestCode, this.app, models, callback, this.requestCode, 1).start();
                break;
            }
        }

    }

    @Override
    public void fetch() {

        switch (this.mode){
            case 0: {
                String url = ServerUrls.inventoryUrl + "/Stocktaking/Stocktaking/GetStocktakingsList";
                AuthSession.getInstance(this.app)
                    .get(url, StocktakingModel[].class, this, this);
                break;
            }
            default: {
                final String url = ServerUrls.inventoryUrl + "/Warehouse/Warehouse/GetWarehouseActions";
                AuthSession.getInstance(this.app)
                    .get(url, WarehouseModel[].class, this, this);
                break;
            }
        }

    }

    @Override
    public void onFailure(Exception e) {

        switch (this.mode){
            case 0: {
                ((InventoryCallback) this.callback).onExceptionOccurred(this.requestCode, new OperationException(e));
                break;
            }
            default: {
                ((InventoryCallback) this.callback).onExceptionOccurred(this.requestCode, new OperationException(e));
                break;
            }
        }
    }
}
