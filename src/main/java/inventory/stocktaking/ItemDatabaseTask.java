/*
 * Runs one of two local database jobs chosen by the constructor. Mode 0 stores a new barcode row
 * for an item and reports the inserted id; mode 1 searches a stocktaking's items by title and
 * returns the list. The result field is shared: it holds the activity in mode 0 and the found list
 * in mode 1.
 */
package inventory.stocktaking;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import app.network.NetworkHandler;

import async.AsyncOperation;
import async.ErrorListener;
import async.OperationException;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.ArrayList;

import database.DatabaseHelper;

import callbacks.InventoryCallback;

import stocktaking.actions.FragmentCallback;

import util.StringUtil;

public final class ItemDatabaseTask extends AsyncOperation
{
	public final int mode;

	public Object result;
	public final String text;
	public final InventoryCallback callback;
	public long key;
	public final Object target;

	public ItemDatabaseTask(BaseApplication application, ErrorListener callback, FragmentActivity context, String text, StocktakingItem item, InventoryCallback targetCallback)
	{
		super(application, callback, 2);
		mode = 0;
		result = context;
		this.text = text;
		target = item;
		this.callback = targetCallback;
	}

	/**
	 * The FragmentCallback is stored in an InventoryCallback field, so FragmentCallback must be
	 * assignable to InventoryCallback.
	 */
	public ItemDatabaseTask(BaseApplication application, FragmentCallback callback, Application appContext, long key, String text, FragmentCallback targetCallback)
	{
		super(application, callback, 1);
		mode = 1;
		target = appContext;
		this.key = key;
		this.text = text;
		this.callback = targetCallback;
	}

	@Override
	public void performInBackground()
	{
		switch (mode) {
			case 1: {
				Application appContext = (Application)target;
				String[] args = new String[2];
				long stocktakingId = key;
				SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(appContext).getReadableDatabase();
				args[0] = Long.toString(stocktakingId);
				// The text is wrapped in % signs for a substring LIKE match, so % or _ inside the
				// text also act as wildcards.
				args[1] = StringUtil.join("%", text, "%");
				result = StocktakingItem.fromCursor(readableDatabase.rawQuery("SELECT * FROM stocktaking_items WHERE stocktaking_id = ? AND item_title LIKE ?",
						args));
				return;
			}
			case 0: {
				FragmentActivity activity = (FragmentActivity)result;
				StocktakingItem item = (StocktakingItem)target;
				ItemBarcode itemBarcode = new ItemBarcode(item, text);
				long stocktakingId = item.stocktakingId;
				long itemId = item.id;
				// key becomes -1 only when the activity is null; a failed insert throws instead.
				key = ItemBarcode.insert(activity, itemBarcode, stocktakingId, itemId);
				return;
			}
		}
	}

	@Override
	public void deliverResult()
	{
		switch (mode) {
			case 1: {
				ArrayList<StocktakingItem> items = (ArrayList<StocktakingItem>)result;
				callback.onItemsSearched(items, text);
				return;
			}
			case 0: {
				FragmentActivity context = (FragmentActivity)result;
				NetworkHandler.hideProgressDialog(context);
				long barcodeId = key;

				// A negative key, the null-activity case, is reported with error code 2, the same
				// code given to the super constructor in mode 0.
				if (barcodeId >= 0L) {
					callback.onItemInserted((StocktakingItem)target, barcodeId, text);
					return;
				}

				OperationException exception = new OperationException("Error in inserting item to database: ", -1);
				callback.onExceptionOccurred(2, exception);
				return;
			}
		}
	}
}
