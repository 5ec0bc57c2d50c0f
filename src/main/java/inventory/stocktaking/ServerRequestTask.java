/*
 * Sends one of two authenticated JSON posts chosen by the constructor and routes the Boolean reply
 * to an InventoryCallback. Mode 0 registers a barcode for an item's guid on the logistics service;
 * when the server answers true, it starts an ItemDatabaseTask to store the same barcode locally.
 * Mode 1 posts an HTML string to the SmartFile endpoint under the id passed as barcode. Failures
 * in mode 0 use error code 2, those in mode 1 use 0.
 */
package inventory.stocktaking;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;

import async.ErrorListener;
import async.OperationException;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.stocktaking.model.InsertItemBarcodeRequestModel;

import java.io.Serializable;

import stocktaking.actions.FragmentCallback;

import callbacks.InventoryCallback;

import util.StringUtil;

public final class ServerRequestTask extends NetworkHandler
{
	public final int mode;
	public final Context context;
	public final Serializable payload;
	public final String barcode;
	public final ErrorListener callback;

	/**
	 * The FragmentCallback must also be an InventoryCallback, since processData and onFailure cast
	 * it.
	 */
	public ServerRequestTask(FragmentActivity activity, ProgressPolicy policy, FragmentActivity owner, StocktakingItem item, String barcode, FragmentCallback callback)
	{
		this(activity, policy, owner, item, barcode, callback, 0);
	}

	/**
	 * barcode precedes owner here but is passed on in the order the private constructor expects;
	 * in mode 1 it is the file id placed in the query string.
	 */
	public ServerRequestTask(FragmentActivity activity, ProgressPolicy policy, String barcode, FragmentActivity owner, String payload, InventoryCallback callback)
	{
		this(activity, policy, owner, payload, barcode, callback, 1);
	}

	private ServerRequestTask(FragmentActivity activity, ProgressPolicy policy, Context owner, Serializable payload, String barcode, ErrorListener callback, int mode)
	{
		super(activity, policy, 0);
		this.mode = mode;
		this.context = owner;
		this.payload = payload;
		this.barcode = barcode;
		this.callback = callback;
	}

	@Override
	public void fetch()
	{
		switch (mode) {
			case 1: {
				String url = ServerUrls.commonUrl + "/File/SmartFile/SetSmartHtmlContent?encFileID=" + barcode;
				AuthSession.getInstance(context).postJson(url, (String)payload, Boolean.class, this, this);
				return;
			}
			case 0: {
				String url = StringUtil.concat(new StringBuilder(), ServerUrls.logisticsCommonUrl, "/ItemBarcode/Default/Insert");
				AuthSession session = AuthSession.getInstance(context);
				StocktakingItem item = (StocktakingItem)payload;

				String itemGuid = item.itemGuid;
				InsertItemBarcodeRequestModel requestModel = new InsertItemBarcodeRequestModel();
				requestModel.ItemGuid = itemGuid;
				requestModel.Barcode = barcode;
				session.postJson(url, requestModel, Boolean.class, this, this);
				return;
			}
		}
	}

	@Override
	public void processData(Object data)
	{
		Boolean success = (Boolean)data;
		switch (mode) {
			case 1: {
				((InventoryCallback)callback).onInserted(success);
				return;
			}
			case 0: {
				// A null reply counts as a refusal, the same as false.
				if (success == null || !success.booleanValue()) {
					OperationException exception = new OperationException("Error in inserting barcode from server", -1);
					((InventoryCallback)callback).onExceptionOccurred(2, exception);
					return;
				}

				FragmentActivity context = (FragmentActivity)this.context;
				InventoryCallback stocktakingCallback = (InventoryCallback)callback;
				StocktakingItem item = (StocktakingItem)payload;
				// The local insert runs only after the server accepted the barcode; its own errors
				// reach the same callback.
				ItemDatabaseTask databaseTask = new ItemDatabaseTask((BaseApplication)context.getApplication(), stocktakingCallback, context, barcode, item, stocktakingCallback);
				databaseTask.start();
			}
		}
	}

	@Override
	public void onFailure(Exception e)
	{
		switch (mode) {
			case 1: {
				OperationException exception = new OperationException(e);
				((InventoryCallback)callback).onExceptionOccurred(0, exception);
				return;
			}
			case 0: {
				OperationException exception = new OperationException(e);
				((InventoryCallback)callback).onExceptionOccurred(2, exception);
				return;
			}
		}
	}
}
