/*
 * Loads, in the background, the items of one stocktaking paired with their null-barcode row. It
 * delivers that list, or null without an Application, with the caller's request code.
 */
package inventory.stocktaking;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import async.AsyncOperation;

import app.stocktaking.StocktakingItemCallback;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.ArrayList;

import database.DatabaseHelper;

public final class LoadUnmatchedItemsTask extends AsyncOperation
{
	public final Application application;
	public final long stocktakingId;
	public final StocktakingItemCallback callback;
	public ArrayList items;
	public final int requestCode;

	public LoadUnmatchedItemsTask(BaseApplication application, StocktakingItemCallback callback, int code, Application appContext, long stocktakingId, StocktakingItemCallback targetCallback, int requestCode)
	{
		super(application, callback, code);
		this.application = appContext;
		this.stocktakingId = stocktakingId;
		this.callback = targetCallback;
		// requestCode is what the callback receives; the code given to the super constructor is
		// separate.
		this.requestCode = requestCode;
	}

	@Override
	public void performInBackground()
	{
		Application application = this.application;
		if (application != null) {
			DatabaseHelper db = DatabaseHelper.getInstance(application);
			SQLiteDatabase readableDatabase = db.getReadableDatabase();
			// InsertItemsTask creates one null-barcode row per item, so each such item comes back
			// once with that row's count, which stays -1 until the item is counted. Rows added
			// with a barcode are not listed here.
			String selectUnmatchedSql = "SELECT stocktaking_items.*, count FROM item_barcodes INNER JOIN stocktaking_items ON stocktaking_item_id = stocktaking_items._id WHERE stocktaking_items.stocktaking_id =? AND barcode IS NULL";
			Cursor cursor = readableDatabase.rawQuery(selectUnmatchedSql, new String[]{Long.toString(stocktakingId)});
			this.items = StocktakingItem.fromCursor(cursor);
			return;
		}
		this.items = null;
	}

	@Override
	public void deliverResult()
	{
		this.callback.onItemsLoaded(this.requestCode, this.items);
	}
}
