/*
 * Replaces the local item list of one stocktaking in the background and reports the outcome on
 * delivery. performInBackground works inside a transaction on the writable database. It deletes
 * that stocktaking's item rows, inserts each given item, and inserts a null-barcode row for the
 * item plus one row per barcode it carries. deliverResult then either notifies the inventory
 * callback reached through the save callback's task or reports an OperationException.
 */
package inventory.stocktaking;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import app.stockcontrol.StockControlLoadTask;
import app.stockcontrol.StockControlTask;
import app.network.NetworkHandler;

import app.stocktaking.SaveStocktakingCallback;

import async.AsyncOperation;
import async.OperationException;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

import callbacks.InventoryCallback;

public final class InsertItemsTask extends AsyncOperation
{
	/**
	 * Elements are cast to StocktakingItem; each is updated in place with its stocktaking id and
	 * new row id.
	 */
	public final List items;
	public final Application application;
	public final long stocktakingId;
	public final SaveStocktakingCallback callback;
	/**
	 * Code handed back with the failure exception; the super constructor receives a separate
	 * callback and code.
	 */
	public final int errorCode;
	public boolean succeeded;

	public InsertItemsTask(BaseApplication application, SaveStocktakingCallback callback, int code, Application appContext, ArrayList items, long stocktakingId, SaveStocktakingCallback targetCallback, int errorCode)
	{
		super(application, callback, code);
		this.application = appContext;
		this.items = items;
		this.stocktakingId = stocktakingId;
		this.callback = targetCallback;
		this.errorCode = errorCode;
	}

	@Override
	public void performInBackground()
	{
		Application application = this.application;
		// With no Application nothing is written and succeeded stays false, so deliverResult
		// reports the error.
		if (application != null) {
			DatabaseHelper db = DatabaseHelper.getInstance(application);
			SQLiteDatabase writableDatabase = db.getWritableDatabase();
			writableDatabase.beginTransaction();
			try {
				String query = "stocktaking_id = ?";
				String stocktakingIdString = Long.toString(stocktakingId);
				// Existing item rows of this stocktaking are removed first, so rerunning with the
				// same list does not duplicate them.
				writableDatabase.delete("stocktaking_items", query, new String[]{stocktakingIdString});

				for (Object object : this.items) {
					StocktakingItem item = (StocktakingItem)object;
					// Set before the values are built, because stocktaking_id is read back from
					// the item.
					item.stocktakingId = stocktakingId;
					ContentValues values = new ContentValues();

					String guid = item.guid;
					String itemGuid = item.itemGuid;
					values.put("guid", guid);
					values.put("item_guid", itemGuid);
					String itemTitle = item.itemTitle;
					String unit = item.measurementUnitTitle;
					String itemCode = item.itemFullCode;
					long id = item.stocktakingId;
					values.put("item_title", itemTitle);
					values.put("measurement_unit_title", unit);
					values.put("item_full_code", itemCode);
					values.put("stocktaking_id", Long.valueOf(id));

					// insertOrThrow throws on failure, which skips setTransactionSuccessful.
					// endTransaction then rolls back this transaction's work, and succeeded is not
					// set.
					item.id = writableDatabase.insertOrThrow("stocktaking_items", null, values);
					// Every item gets this own-code row with a null barcode and count -1, the row
					// that LoadUnmatchedItemsTask selects.
					ItemBarcode barcode = new ItemBarcode(item, null);
					ItemBarcode.insert(application, barcode, item.stocktakingId, item.id);
					ArrayList barcodes = item.barcodes;
					if (barcodes != null) {
						int size = barcodes.size();
						int index = 0;
						while (index < size) {
							ItemBarcode itemBarcode = (ItemBarcode)barcodes.get(index);
							ItemBarcode.insert(application, itemBarcode, stocktakingId, item.id);
							index++;
						}
					}
				}

				writableDatabase.setTransactionSuccessful();
			} finally {
				writableDatabase.endTransaction();
			}
			this.succeeded = true;
			return;
		}

		this.succeeded = false;
	}

	@Override
	public void deliverResult()
	{
		if (succeeded) {
			// callback.task must be a StockControlLoadTask whose owner is a StockControlTask with
			// a FragmentActivity context and an InventoryCallback, or these casts throw
			// ClassCastException.
			StockControlTask task = (StockControlTask)((StockControlLoadTask)callback.task).owner;
			NetworkHandler.hideProgressDialog((FragmentActivity)task.context);
			((InventoryCallback)task.callback).onItemsInserted();
			return;
		}

		String errorMessage = "Error in inserting items to database: " + this.items;
		OperationException exception = new OperationException(errorMessage, -1);
		callback.onExceptionOccurred(this.errorCode, exception);
	}
}
