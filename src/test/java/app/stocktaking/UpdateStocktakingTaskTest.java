package app.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetec.didgah.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import inventory.stocktaking.InsertItemsTask;
import inventory.stocktaking.LocalStocktakings;
import inventory.stocktaking.StocktakingItem;

@RunWith(RobolectricTestRunner.class)
public class UpdateStocktakingTaskTest {

    /**
     * Runs the task's work directly on the test thread. Only the stocktaking's databaseId is set.
     * Mode 0 restarts and mode 1 zeroes uncounted rows, as the test shows.
     */
    private static void run(long stocktakingId, int mode) {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        Stocktaking stocktaking = new Stocktaking();
        stocktaking.databaseId = stocktakingId;
        new UpdateStocktakingTask(stocktaking, application, null, application, null, mode).performInBackground();
    }

    private static long rows(SQLiteDatabase db, long stocktakingId, String countRule) {
        return DatabaseUtils.queryNumEntries(db, "item_barcodes", "stocktaking_id = ? AND " + countRule, new String[]{Long.toString(stocktakingId)});
    }

    @Test
    public void zeroingSetsOnlyUncountedRowsAndRestartOnlyCountedOnesOfTheStocktaking() {
        SQLiteDatabase db = LocalStocktakings.imported();
        // One central row is counted, so zeroing must leave it alone.
        db.execSQL("UPDATE item_barcodes SET count = 5 WHERE barcode = '6260000000028'");
        // A counted row in the other stocktaking, which restart must not touch.
        db.execSQL("UPDATE item_barcodes SET count = 2 WHERE stocktaking_id = 2 AND barcode IS NULL AND full_code = '01-002-0001'");

        // Zero uncounted (mode 1): the 8 uncounted rows of the central count become 0, the counted
        // one keeps 5; the other stocktaking is left as it was.
        run(LocalStocktakings.CENTRAL, 1);
        assertEquals(8, rows(db, LocalStocktakings.CENTRAL, "count = 0"));
        assertEquals(1, rows(db, LocalStocktakings.CENTRAL, "count = 5"));
        assertEquals(4, rows(db, LocalStocktakings.SPARE_PARTS, "count = -1"));

        // Restart (mode 0): every counted row of the central count is uncounted again.
        run(LocalStocktakings.CENTRAL, 0);
        // 9 = the 8 zeroed rows plus the one counted 5: zero counts as counted, so restart
        // uncounts them too.
        assertEquals(9, rows(db, LocalStocktakings.CENTRAL, "count = -1"));
        assertEquals(1, rows(db, LocalStocktakings.SPARE_PARTS, "count = 2"));
    }

    /** An import whose insert fails ends its transaction, so the database is free for later work. */
    @Test
    public void aFailedImportLeavesNoTransactionOpen() {
        SQLiteDatabase db = LocalStocktakings.imported();
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        ArrayList<StocktakingItem> items = new ArrayList<>();
        items.add(new StocktakingItem());
        try {
            // No stocktaking 9 is stored, so its item breaks the foreign key.
            new InsertItemsTask(application, null, 0, application, items, 9, null, 0).performInBackground();
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        // The task ended its transaction even though the insert threw.
        assertFalse(db.inTransaction());
    }
}
