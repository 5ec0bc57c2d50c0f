/*
 * Checks that a count update writes to exactly one row of item_barcodes. The test loads the two
 * example stocktakings and finds a row through SearchItemsTask, as the screen would. It then runs
 * ItemCountUpdateTask on that row on the test thread and reads the counts back with
 * LocalStocktakings. There, -1 means a row the import left untouched.
 */
package inventory.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltetec.didgah.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemCountUpdateTaskTest {

    private static ItemAndDetail find(long stocktakingId, String code) {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // Searches by code within one stocktaking and takes the first row found. The code must
        // match at least one row, or get(0) throws.
        SearchItemsTask search = new SearchItemsTask(application, null, 0, application, code, stocktakingId, null, 0);
        search.performInBackground();
        return (ItemAndDetail) search.items.get(0);
    }

    private static boolean update(ItemAndDetail row, ItemBarcode detail, double count) {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        ItemValueUpdate update = new ItemValueUpdate(row, count, null);
        ItemCountUpdateTask task = new ItemCountUpdateTask(detail, application, update, application, count, update);
        // performInBackground runs directly on the test thread, so the write is done when it
        // returns. updated reports whether a row changed.
        task.performInBackground();
        return task.updated;
    }

    @Test
    public void aCountChangesOnlyItsRowInItsStocktaking() {
        LocalStocktakings.imported();
        String hexNut = "01-002-0001";

        // From the list: the item's own row, found by full code (the detail has no id).
        ItemAndDetail listed = find(LocalStocktakings.CENTRAL, hexNut);
        // A detail built from the item with a null barcode stands for the item's own row.
        assertTrue(update(listed, new ItemBarcode(listed.item, null), 7));
        assertEquals(7, LocalStocktakings.count(LocalStocktakings.CENTRAL, hexNut), 0);
        // The same full code in the other stocktaking keeps -1, and so does the item's barcode row
        // here. The update is therefore narrowed both by stocktaking and by barcode.
        assertEquals(-1, LocalStocktakings.count(LocalStocktakings.SPARE_PARTS, hexNut), 0);
        assertEquals(-1, LocalStocktakings.count(LocalStocktakings.CENTRAL, hexNut, "6260000000035"), 0);

        // From a scan: that barcode's row, by its id.
        ItemAndDetail scanned = find(LocalStocktakings.SPARE_PARTS, "6260000000035");
        assertTrue(update(scanned, scanned.detail, 3));
        assertEquals(3, LocalStocktakings.count(LocalStocktakings.SPARE_PARTS, hexNut, "6260000000035"), 0);
        assertEquals(-1, LocalStocktakings.count(LocalStocktakings.CENTRAL, hexNut, "6260000000035"), 0);
        // The earlier count of 7 on the central row survives the second update.
        assertEquals(7, LocalStocktakings.count(LocalStocktakings.CENTRAL, hexNut), 0);
    }
}
