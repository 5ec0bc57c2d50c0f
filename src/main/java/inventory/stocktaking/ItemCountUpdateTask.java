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

	public ItemCountUpdateTask(ItemBarcode paramItemBarcode, BaseApplication paramBaseApplication, ItemValueUpdate paramItemValueUpdate, Application paramApplication, double paramDouble, ItemValueUpdate paramItemValueUpdate1)
	{
		super(paramBaseApplication, paramItemValueUpdate, 0);
		item = paramItemBarcode;
		application = paramApplication;
		count = paramDouble;
		callback = paramItemValueUpdate1;
	}

	@Override
	public void performInBackground()
	{
		item.getClass();
		Application localApplication = application;
		if (localApplication != null)
		{
			SQLiteDatabase localSQLiteDatabase = DatabaseHelper.getInstance(localApplication).getWritableDatabase();
			ContentValues localContentValues = new ContentValues();
			double d = count;
			localContentValues.put("count", Double.valueOf(d));
			long l = item.id;
			int i;
			// A positive id updates that row; otherwise the item's own row is matched, the one
			// with a full code and a null barcode in this item's stocktaking. Without the
			// stocktaking condition the same item's row in every local stocktaking took the count.
			if (l > 0L) {
				i = localSQLiteDatabase.update("item_barcodes", localContentValues, "_id = ?", new String[] { Long.toString(l) });
			} else {
				i = localSQLiteDatabase.update("item_barcodes", localContentValues, "full_code = ? AND barcode IS NULL AND stocktaking_id = ?", new String[] { item.fullCode, Long.toString(callback.itemDetailPair.item.stocktakingId) });
			}
			// Memory is only updated once some row has changed, so it stays in step with the
			// database.
			if (i > 0)
			{
				item.count = d;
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
		ItemValueUpdate localItemValueUpdate;
		if (updated)
		{
			localItemValueUpdate = callback;
			localItemValueUpdate.onUpdate();
		}
		else
		{
			localItemValueUpdate = callback;
			// Reported with code 0, along with the item and the value that was attempted.
			OperationException exception = new OperationException("Error in counting item: " + this + ", new value is: " + count, -1);
			localItemValueUpdate.onExceptionOccurred(0, exception);
		}
	}
}
