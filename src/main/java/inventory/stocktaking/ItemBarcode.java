/*
 * Barcode row model for item_barcodes, with a static insert that writes one row and returns its
 * id.
 */
package inventory.stocktaking;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseHelper;

import java.io.Serializable;

public final class ItemBarcode implements Serializable
{
	/**
	 * Returns -1 without touching the database when context is null; otherwise it returns the new
	 * row id, since insertOrThrow throws rather than returning -1.
	 */
	public static long insert(Context context, ItemBarcode itemBarcode, long stocktakingId, long itemId)
	{
		if (context == null) {
			return -1;
		}

		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		SQLiteDatabase writableDatabase = helper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("full_code", itemBarcode.fullCode);
		if (itemBarcode.barcode != null) {
			cv.put("barcode", itemBarcode.barcode);
		} else {
			cv.putNull("barcode");
		}
		cv.put("count", itemBarcode.count);
		cv.put("stocktaking_id", Long.valueOf(stocktakingId));
		cv.put("stocktaking_item_id", itemId);
		return writableDatabase.insertOrThrow("item_barcodes", null, cv);
	}

	public String barcode;
	public double count;
	public String fullCode;
	public long id;

	public ItemBarcode(StocktakingItem item, String barcode)
	{
		fullCode = item.itemFullCode;
		this.barcode = barcode;
		// -1 marks an uncounted row; LoadCountedItemsTask only sums counts above -1.
		count = -1;
	}

	public ItemBarcode()
	{
	}
}
