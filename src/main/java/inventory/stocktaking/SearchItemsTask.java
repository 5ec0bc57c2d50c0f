/*
 * Looks up rows of one stocktaking that match a scanned value, either as a barcode or as an item's
 * full code on its null-barcode row. It delivers each hit as an ItemAndDetail pairing the item
 * with that barcode row. A null list is delivered when no Application is available or the query
 * returns no cursor.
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

public final class SearchItemsTask extends AsyncOperation
{
	public final Application application;
	public final String barcode;
	public final long stocktakingId;
	public final StocktakingItemCallback callback;
	public ArrayList items;
	public final int requestCode;

	public SearchItemsTask(BaseApplication baseApp, StocktakingItemCallback queryCallback, int code, Application appContext, String barcode, long stocktakingId, StocktakingItemCallback targetCallback, int requestCode)
	{
		super(baseApp, queryCallback, code);
		this.application = appContext;
		this.barcode = barcode;
		this.stocktakingId = stocktakingId;
		this.callback = targetCallback;
		this.requestCode = requestCode;
	}

	@Override
	public void performInBackground()
	{
		Application application = this.application;
		if (application != null) {
			DatabaseHelper db = DatabaseHelper.getInstance(application);
			SQLiteDatabase readableDatabase = db.getReadableDatabase();

			String stocktakingIdString = Long.toString(stocktakingId);
			// Both branches are bracketed under the stocktaking condition; without the brackets
			// AND bound tighter than OR, and a full-code match from any other stocktaking came back
			// too.
			String query = "SELECT stocktaking_items.*, item_barcodes._id, barcode, count FROM stocktaking_items INNER JOIN item_barcodes ON stocktaking_items._id = item_barcodes.stocktaking_item_id WHERE stocktaking_items.stocktaking_id =? AND (item_barcodes.barcode =? "
					+ " OR (item_barcodes.full_code =? "
					+ " AND item_barcodes.barcode IS NULL ))";
			String[] params = new String[]{stocktakingIdString, barcode, barcode};
			Cursor cursor = readableDatabase.rawQuery(query, params);
			if (cursor != null) {
				int count = cursor.getCount();
				// An empty result gives an empty list, not null; a value matching several rows
				// gives one entry per row.
				ArrayList items = new ArrayList(count);
				if (cursor.moveToFirst()) {
					do {
						StocktakingItem stocktakingItem = new StocktakingItem(cursor);
						ItemBarcode itemBarcode = new ItemBarcode();
						// Indices 7, 8 and 9 assume stocktaking_items.* supplies exactly seven
						// columns ahead of item_barcodes._id, barcode and count; a column added to
						// stocktaking_items shifts them. Index 5 is read from the item columns as
						// the full code.
						itemBarcode.id = cursor.getLong(7);
						itemBarcode.fullCode = cursor.getString(5);
						itemBarcode.barcode = cursor.getString(8);
						itemBarcode.count = cursor.getDouble(9);
						ItemAndDetail itemAndDetail = new ItemAndDetail(stocktakingItem, itemBarcode);
						items.add(itemAndDetail);
					} while (cursor.moveToNext());
				}
				// The rows have been copied into new objects, so the cursor is not needed
				// afterwards.
				cursor.close();
				this.items = items;
				return;
			}
			this.items = null;
			return;
		}
		this.items = null;
	}

	@Override
	public void deliverResult()
	{
		this.callback.onBarcodeScanned(this.requestCode, barcode, items);
	}
}
