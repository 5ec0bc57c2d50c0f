package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database of stocktakings, warehouses, stocktaking items and their barcode rows.
 * Column order matters: stocktakings and ware_houses are read by position through
 * DatabaseColumns, stocktaking_items by position after "stocktaking_items.*". Items and barcode
 * rows are deleted with their parent row.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "inventory.db";
    /**
     * Raising this runs onUpgrade on existing databases; onCreate runs only when the file is first
     * created.
     */
    public static final int DATABASE_VERSION = 1;

    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * One helper for the whole process, bound to the application context.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context, so the single helper holds no Activity for the life of the
            // process.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * onConfigure runs on every open, before onCreate, so each connection gets the setting before
     * any table work.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The cascades below only run with foreign keys on.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every row has a state: one inserted without it starts at 0.
        db.execSQL("CREATE TABLE stocktakings ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "guid TEXT, "
                + "title TEXT, "
                + "warehouse_guid TEXT, "
                + "warehouse_title TEXT, "
                + "stocktaking_item_count INTEGER, "
                + "stocktaking_template_title TEXT, "
                + "stocktaking_count INTEGER, "
                + "stocktaking_status TEXT, "
                + "financial_database TEXT, "
                + "state INTEGER NOT NULL DEFAULT 0)");
        // No foreign keys here, so deleting a stocktaking never removes a warehouse row.
        db.execSQL("CREATE TABLE ware_houses ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "guid TEXT, "
                + "title TEXT, "
                + "has_stocktaking INTEGER, "
                + "has_stock_control INTEGER, "
                + "financial_database TEXT)");
        // Deleting a stocktaking deletes its items; every other column may be null.
        db.execSQL("CREATE TABLE stocktaking_items ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "guid TEXT, "
                + "item_guid TEXT, "
                + "item_title TEXT, "
                + "measurement_unit_title TEXT, "
                + "item_full_code TEXT, "
                + "stocktaking_id INTEGER REFERENCES stocktakings(_id) ON DELETE CASCADE)");
        // count is -1 when an insert leaves it out. A barcode row goes when its stocktaking or its
        // item is deleted, whichever comes first.
        db.execSQL("CREATE TABLE item_barcodes ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "full_code TEXT, "
                + "barcode TEXT, "
                + "count REAL DEFAULT -1, "
                + "stocktaking_id INTEGER REFERENCES stocktakings(_id) ON DELETE CASCADE, "
                + "stocktaking_item_id INTEGER REFERENCES stocktaking_items(_id) ON DELETE CASCADE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
