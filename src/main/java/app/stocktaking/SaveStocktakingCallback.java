/*
 * Bridges local loading and the network upload for stocktaking export, and forwards failures to
 * the owning task's listener after hiding its progress dialog. In mode 0, the counted items loaded
 * from the database are wrapped in a save model keyed by the stocktaking's guid. That model is
 * posted to the server through the shared authenticated session.
 */
package app.stocktaking;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.stocktaking.model.StocktakingSaveModel;

import callbacks.InventoryCallback;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.stockcontrol.StockControlLoadTask;
import app.stockcontrol.StockControlTask;
import app.ui.UiUtils;

import util.StringUtil;

import async.OperationException;

import java.util.ArrayList;

/**
 * Mode 0 serves a SolraBexTask exporting a stocktaking; other modes serve a
 * StockControlLoadTask and only forward errors.
 */
public final class SaveStocktakingCallback
extends InventoryCallback {
    public final NetworkHandler task;
    public final int mode;

    public SaveStocktakingCallback(NetworkHandler networkTask, int mode) {
        super(0);
        this.mode = mode;
        this.task = networkTask;
    }

    @Override
    public void onItemsLoaded(int requestCode, ArrayList arrayList) {
        // The bodiless case 0 label falls out of the switch into the upload code below; every
        // other mode returns here without using the list.
        switch (this.mode) {
            default: {
                return;
            }
            case 0: 
        }
        String url = StringUtil.concat(new StringBuilder(), ServerUrls.inventoryUrl, "/Stocktaking/Stocktaking/SaveStocktakingData");
        SolraBexTask solraBexTask = (SolraBexTask)this.task;
        AuthSession authSession = AuthSession.getInstance(solraBexTask.context);
        Stocktaking stocktaking = (Stocktaking)solraBexTask.input;
        StocktakingSaveModel stocktakingSaveModel = new StocktakingSaveModel();
        stocktakingSaveModel.EncStocktakingGuid = stocktaking.guid;
        // UiUtils.collectListResults turns the loaded list into the detail models sent along with
        // the guid.
        stocktakingSaveModel.StocktakingDetailSaveModels = UiUtils.collectListResults(arrayList);
        // The SolraBexTask is passed as both handlers, so the outcome of the upload goes back to
        // that task.
        authSession.postObject(url, stocktakingSaveModel, solraBexTask, solraBexTask);
    }

    @Override
    public final void onExceptionOccurred(int requestCode, OperationException operationException) {
        switch (this.mode) {
            default: {
                // Here the task is a StockControlLoadTask; its owner, the StockControlTask, holds
                // the activity and the callback to notify.
                StockControlTask stockControlTask = (StockControlTask)((StockControlLoadTask)this.task).owner;
                NetworkHandler.hideProgressDialog((FragmentActivity)stockControlTask.context);
                InventoryCallback operationCallback = (InventoryCallback)stockControlTask.callback;
                operationCallback.onExceptionOccurred(requestCode, operationException);
                return;
            }
            case 0: 
        }
        SolraBexTask solraBexTask = (SolraBexTask)this.task;
        // The progress dialog is hidden first, and the original request code is passed through
        // unchanged.
        NetworkHandler.hideProgressDialog((FragmentActivity)solraBexTask.context);
        solraBexTask.listener.onExceptionOccurred(requestCode, operationException);
    }
}
