/*
 * Loads the counted items of one stocktaking in the background and delivers them to the save
 * callback with code 4, or delivers null when no Application is available.
 */
package inventory.stocktaking;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.stocktaking.SaveStocktakingCallback;

import async.AsyncOperation;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.ArrayList;

import database.DatabaseHelper;

public final class LoadCountedItemsTask extends AsyncOperation
{
	public final Application application;
	public final long stocktakingId;
	public final SaveStocktakingCallback callback;
	public ArrayList items;

	public LoadCountedItemsTask(BaseApplication baseApp, SaveStocktakingCallback saveCallback, Application appContext, long stocktakingId, SaveStocktakingCallback targetCallback)
	{
		super(baseApp, saveCallback, 4);
		this.application = appContext;
		this.stocktakingId = stocktakingId;
		this.callback = targetCallback;
	}

	@Override
	public void performInBackground()
	{
		Application application = this.application;
		if (application != null) {
			DatabaseHelper db = DatabaseHelper.getInstance(application);
			SQLiteDatabase readableDatabase = db.getReadableDatabase();
			// Rows with count -1, the uncounted default, are excluded and the rest are summed per
			// item, so barcode rows counted -1, 3 and 2 give the item 5. Items with no counted row
			// do not appear.
			String query = "SELECT stocktaking_items.*, sum(count) AS count FROM item_barcodes INNER JOIN stocktaking_items ON stocktaking_item_id = stocktaking_items._id WHERE stocktaking_items.stocktaking_id =? AND count > -1 GROUP BY stocktaking_item_id";
			Cursor cursor = readableDatabase.rawQuery(query, new String[]{Long.toString(stocktakingId)});
			this.items = StocktakingItem.fromCursor(cursor);
			return;
		}
		this.items = null;
	}

	@Override
	public void deliverResult()
	{
		this.callback.onItemsLoaded(4, items);
	}
}
