package inventory.stocktaking;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import async.AsyncOperation;
import async.OperationException;

import com.jaltetec.didgah.common.BaseApplication;

import database.DatabaseHelper;

/**
 * Stores a new count for one barcode row in the background and reports the outcome.
 */
public final class ItemCountUpdateTask extends AsyncOperation
{
	public final Application application;
	public final double count;
	public boolean updated;
	public final ItemBarcode item;
	public final ItemValueUpdate callback;

	public ItemCountUpdateTask(ItemBarcode itemBarcode, BaseApplication baseApplication, ItemValueUpdate listener, Application appContext, double newCount, ItemValueUpdate targetCallback)
	{
		super(baseApplication, listener, 0);
		item = itemBarcode;
		application = appContext;
		count = newCount;
		callback = targetCallback;
	}

	@Override
	public void performInBackground()
	{
		item.getClass();
		if (application != null)
		{
			SQLiteDatabase database = DatabaseHelper.getInstance(application).getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("count", Double.valueOf(count));
			long barcodeId = item.id;
			int updatedRows;
			// A positive id updates that row; otherwise the item's own row is matched, the one
			// with a full code and a null barcode in this item's stocktaking. Without the
			// stocktaking condition the same item's row in every local stocktaking took the count.
			if (barcodeId > 0L) {
				updatedRows = database.update("item_barcodes", values, "_id = ?", new String[] { Long.toString(barcodeId) });
			} else {
				updatedRows = database.update("item_barcodes", values, "full_code = ? AND barcode IS NULL AND stocktaking_id = ?", new String[] { item.fullCode, Long.toString(callback.itemDetailPair.item.stocktakingId) });
			}
			// Memory is only updated once some row has changed, so it stays in step with the
			// database.
			if (updatedRows > 0)
			{
				item.count = count;
				updated = true;
			}
			else
			{
				updated = false;
			}
		}
		else
		{
			// With no application there is no database, so the update is reported as failed.
			updated = false;
		}
	}

	@Override
	public void deliverResult()
	{
		if (updated)
		{
			callback.onUpdate();
		}
		else
		{
			// Reported with code 0, along with the item and the value that was attempted.
			OperationException exception = new OperationException("Error in counting item: " + this + ", new value is: " + count, -1);
			callback.onExceptionOccurred(0, exception);
		}
	}
}
