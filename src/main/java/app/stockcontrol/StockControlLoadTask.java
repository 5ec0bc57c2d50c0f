/*
 * Performs the authenticated GET requests behind stock control and hands the parsed arrays to the
 * owning task's listener. Kind selects the request: 0 searches items by keyword, 1 loads an item's
 * stock per warehouse, and any other value fetches a stocktaking's item data and then stores it in
 * the local database. fetch builds the URL from the owner's fields, and processData and onFailure
 * each cast the owner and its callback by the same kind. Kind 0 never touches the progress dialog.
 */
package app.stockcontrol;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;
import app.stocktaking.SaveStocktakingCallback;
import app.stocktaking.Stocktaking;
import app.ui.UiUtils;
import app.warehouse.Warehouse;
import async.OperationException;
import callbacks.InventoryCallback;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.stockcontrol.model.StockControlItemModel;
import com.jaltetec.didgah.inventory.stockcontrol.model.StockControlResultModel;
import com.jaltetec.didgah.inventory.stocktakingitem.model.StocktakingItemModel;
import inventory.stocktaking.InsertItemsTask;

import callback.SelectionRequestCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class StockControlLoadTask extends NetworkHandler {
    // 0: item search, 1: item stock, otherwise stocktaking data
    public final int kind;

    /**
     * A StockControlStockTask for kind 1 and a StockControlTask otherwise; the casts below fail if
     * kind and owner type disagree.
     */
    public final SelectionRequestCallback owner;

    /**
     * Request id from the selection flow, passed with every reported error and to the local insert
     * task.
     */
    public final int requestId;

    @Override
    public final void processData(Object data) {
        switch (kind) {
            case 1:
                StockControlStockTask stockTask = (StockControlStockTask) this.owner;
                // The response array is turned into a list before the callback builds the result
                // screen; the progress dialog is hidden only after that.
                stockTask.callback.onStockLoaded(UiUtils.collectArrayResults((StockControlResultModel[]) data));
                hideProgressDialog((FragmentActivity) stockTask.context);
                break;
            case 0:
                StockControlTask searchTask = (StockControlTask) this.owner;
                ((StockControlListener) searchTask.callback).onItemsFound(UiUtils.collectArrayResults((StockControlItemModel[]) data), (String) searchTask.extra);
                break;
            default:
                StockControlTask stocktakingTask = (StockControlTask) this.owner;
                Application application = ((FragmentActivity) stocktakingTask.context).getApplication();
                // The downloaded stocktaking items are inserted into the local database under the
                // stocktaking's databaseId, with a save callback wrapping this task and code 1.
                SaveStocktakingCallback saveCallback = new SaveStocktakingCallback(this, 1);
                ArrayList items = UiUtils.collectArrayResults((StocktakingItemModel[]) data);
                long databaseId = ((Stocktaking) stocktakingTask.extra).databaseId;
                new InsertItemsTask((BaseApplication) application, saveCallback, requestId, application, items, databaseId, saveCallback, requestId).start();
                break;
        }
    }

    @Override
    public final void fetch() {
        String url;
        switch (kind) {
            case 1:
                StockControlStockTask stockTask = (StockControlStockTask) this.owner;
                String chipGuidEnc = stockTask.chip.guid;
                Warehouse warehouse = stockTask.warehouse;
                String warehouseGuid = (warehouse == null) ? null : warehouse.guid;

                url = ServerUrls.inventoryUrl + "/Warehouse/Warehouse/GetItemStock?itemGuidEnc=" + chipGuidEnc + "&warehouseGuidEnc=" + warehouseGuid;
                // The task is passed in both listener positions of the session request, and the
                // response is parsed as an array of result models.
                AuthSession.getInstance(stockTask.context).get(url, StockControlResultModel[].class, this, this);
                break;
            case 0:
                StockControlTask searchTask = (StockControlTask) this.owner;
                // An encoding error is caught and reported to the search listener with this
                // request id rather than thrown out of fetch.
                try {
                    // Only the keyword is URL-encoded; for example "a b&c" becomes "a+b%26c", so
                    // spaces and ampersands cannot split the query string.
                    String encodedQuery = URLEncoder.encode((String) searchTask.extra, "utf-8");
                    url = ServerUrls.inventoryUrl + "/Common/Item/SearchItems?keyword=" + encodedQuery;
                    AuthSession.getInstance(searchTask.context).get(url, StockControlItemModel[].class, this, this);
                } catch (Exception e) {
                    ((StockControlListener) searchTask.callback).onExceptionOccurred(requestId, new OperationException(e));
                }
                break;
            default:
                StockControlTask stocktakingTask = (StockControlTask) this.owner;
                // The stocktaking guid comes from the Stocktaking held in the owner's extra.
                String stocktakingGuid = ((Stocktaking) stocktakingTask.extra).guid;

                url = ServerUrls.inventoryUrl + "/Stocktaking/Stocktaking/GetStocktakingData?encStocktakingGuid=" + stocktakingGuid;
                AuthSession.getInstance(stocktakingTask.context).get(url, StocktakingItemModel[].class, this, this);
                break;
        }
    }

    /**
     * Wraps the failure in an OperationException and routes it by kind: stock loads report and
     * then hide the dialog, stocktaking loads hide the dialog first, and searches only report.
     */
    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 1:
                StockControlStockTask stockTask = (StockControlStockTask) this.owner;
                stockTask.callback.onExceptionOccurred(requestId, new OperationException(exception));
                hideProgressDialog((FragmentActivity) stockTask.context);
                break;
            case 0:
                StockControlTask searchTask = (StockControlTask) this.owner;
                ((StockControlListener) searchTask.callback).onExceptionOccurred(requestId, new OperationException(exception));
                break;
            default:
                StockControlTask stocktakingTask = (StockControlTask) this.owner;
                hideProgressDialog((FragmentActivity) stocktakingTask.context);
                ((InventoryCallback) stocktakingTask.callback).onExceptionOccurred(requestId, new OperationException(exception));
                break;
        }
    }

    /**
     * Search constructor: always kind 0, using the base constructor that takes only the context.
     */
    public StockControlLoadTask(StockControlTask owner, Context context, int requestId) {
        super(context);
        this.kind = 0;
        this.owner = owner;
        this.requestId = requestId;
    }

    /**
     * General constructor, used by the task classes for kinds 1 and 2; both of those callers pass
     * a null progress policy.
     */
    public StockControlLoadTask(SelectionRequestCallback owner, Context context, ProgressPolicy progressPolicy, int requestId, int kind) {
        super(context, progressPolicy, 0);
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
    }
}
