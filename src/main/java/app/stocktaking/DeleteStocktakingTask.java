/*
 * Deletes one stocktaking row, found by its guid, from the local database on a background
 * executor, then reports the deleted title to the callback on the handler's thread. The title is
 * read before the row is deleted so that it can still be reported after the row is gone.
 */
package app.stocktaking;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;

import async.AsyncOperation;

import callbacks.InventoryCallback;

import database.DatabaseHelper;

import stocktaking.actions.FragmentCallback;

public final class DeleteStocktakingTask
extends AsyncOperation {
    public String result;
    public final Application application;
    public final String guid;
    public final InventoryCallback callback;

    public DeleteStocktakingTask(BaseApplication baseApplication, FragmentCallback fragmentCallback, Application application, String guid, FragmentCallback resultCallback) {
        // Request code 5 is what the error listener receives if the background work throws.
        super(baseApplication, fragmentCallback, 5);
        this.application = application;
        this.guid = guid;
        this.callback = resultCallback;
    }

    // Result is the deleted stocktaking's title, or an empty string when nothing was deleted.
    @Override
    public final void performInBackground() {
        String deletedTitle = "";
        Application application = this.application;
        if (application != null) {
            SQLiteDatabase database = DatabaseHelper.getInstance(application).getWritableDatabase();
            // Only the first matching row is used; if several rows share the guid, the others stay
            // in the table.
            Cursor cursor = database.query("stocktakings", new String[]{"_id", "title"}, "guid = ?", new String[]{this.guid}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(0);
                    String title = cursor.getString(1);
                    // The cursor is closed before the delete runs, so the id and title must
                    // already have been read from it.
                    cursor.close();
                    if (database.delete("stocktakings", "_id = ?", new String[] {Long.toString(id)}) > 0) {
                        deletedTitle = title;
                    }
                } else {
                    cursor.close();
                }
            }
        }
        this.result = deletedTitle;
    }

    @Override
    public final void deliverResult() {
        this.callback.onStocktakingDeleted(this.result);
    }
}
