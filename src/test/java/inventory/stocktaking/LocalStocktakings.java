/*
 * Builds the local database a test starts from. database() drops the cached DatabaseHelper and
 * opens a new one. imported() fills the stocktakings, stocktaking_items and item_barcodes tables
 * with two stocktakings. The count helpers then read single rows of item_barcodes, so tests can
 * see what a task wrote. Call imported() first, since count goes through whatever DatabaseHelper
 * instance is current.
 */
package inventory.stocktaking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import database.DatabaseHelper;

/**
 * The two example stocktakings as the import leaves them in the local database: per item its own
 * row (no barcode, count -1) and one row per barcode. Both count the hex nut.
 */
public final class LocalStocktakings {

    public static final long CENTRAL = 1;
    public static final long SPARE_PARTS = 2;

    private LocalStocktakings() {
    }

    public static SQLiteDatabase database() {
        // Clearing the shared instance before getInstance means the helper is built for the
        // current Robolectric application.
        DatabaseHelper.instance = null;
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    public static SQLiteDatabase imported() {
        SQLiteDatabase db = database();
        // The item counts passed, 4 here and 3 below, equal the number of item() calls that follow
        // for each stocktaking.
        stocktaking(db, CENTRAL, "Year-end count, central warehouse", 4);
        item(db, CENTRAL, "01-001-0001", "Steel bolt M8", "6260000000011");
        // This barcode is shared with the plain bolt, so a search by 6260000000011 finds two rows.
        item(db, CENTRAL, "01-001-0002", "Steel bolt M8, galvanised", "6260000000011", "6260000000028");
        item(db, CENTRAL, "01-002-0001", "Hex nut M8", "6260000000035");
        item(db, CENTRAL, "03-001-0001", "Printer paper A4", "6260000000059");
        stocktaking(db, SPARE_PARTS, "Spot check, spare parts", 3);
        item(db, SPARE_PARTS, "01-002-0001", "Hex nut M8", "6260000000035");
        item(db, SPARE_PARTS, "02-001-0001", "Copper wire 2.5 mm", "6260000000042");
        item(db, SPARE_PARTS, "04-001-0001", "Safety gloves");
        return db;
    }

    private static void stocktaking(SQLiteDatabase db, long id, String title, int itemCount) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // The guid is "5000000" followed by the id, e.g. 50000001 for CENTRAL.
        values.put("guid", "5000000" + id);
        values.put("title", title);
        values.put("stocktaking_item_count", itemCount);
        db.insertOrThrow("stocktakings", null, values);
    }

    private static void item(SQLiteDatabase db, long stocktakingId, String fullCode, String title, String... barcodes) {
        ContentValues values = new ContentValues();
        // The item guid joins stocktaking id and full code, e.g. 1-01-002-0001. This keeps the hex
        // nut's guid distinct between the two stocktakings.
        values.put("guid", stocktakingId + "-" + fullCode);
        values.put("item_title", title);
        values.put("item_full_code", fullCode);
        values.put("stocktaking_id", stocktakingId);
        // insertOrThrow returns the new row id, which becomes the stocktaking_item_id of every
        // barcode row of this item.
        long itemId = db.insertOrThrow("stocktaking_items", null, values);
        // Each item first gets its own row with a null barcode, then one row per barcode. An item
        // with no barcodes, like the gloves, has only the first.
        barcode(db, stocktakingId, itemId, fullCode, null);
        for (String barcode : barcodes)
            barcode(db, stocktakingId, itemId, fullCode, barcode);
    }

    private static void barcode(SQLiteDatabase db, long stocktakingId, long itemId, String fullCode, String barcode) {
        ContentValues values = new ContentValues();
        values.put("full_code", fullCode);
        values.put("barcode", barcode);
        // -1 is the value the tests read back from a row no update has touched.
        values.put("count", -1);
        values.put("stocktaking_id", stocktakingId);
        values.put("stocktaking_item_id", itemId);
        db.insertOrThrow("item_barcodes", null, values);
    }

    /** The count of the item's own row (no barcode) in that stocktaking. */
    public static double count(long stocktakingId, String fullCode) {
        return count("stocktaking_id = ? AND full_code = ? AND barcode IS NULL", Long.toString(stocktakingId), fullCode);
    }

    /** The count of that barcode's row in that stocktaking. */
    public static double count(long stocktakingId, String fullCode, String barcode) {
        return count("stocktaking_id = ? AND full_code = ? AND barcode = ?", Long.toString(stocktakingId), fullCode, barcode);
    }

    /**
     * The query must match a row: the result of moveToFirst is ignored, so with no match getDouble
     * has no row to read. With several matches the first one is read. try-with-resources closes
     * the cursor.
     */
    private static double count(String where, String... args) {
        try (Cursor cursor = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT count FROM item_barcodes WHERE " + where, args)) {
            cursor.moveToFirst();
            return cursor.getDouble(0);
        }
    }
}
