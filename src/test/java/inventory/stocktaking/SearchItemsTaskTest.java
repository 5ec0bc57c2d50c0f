/*
 * Checks which rows SearchItemsTask finds for a code within one stocktaking of the example data.
 * search runs the task on the test thread and asserts that each row belongs to the stocktaking
 * asked for. It then reduces each row to its item title and matched barcode, and the test compares
 * those lists with the expected ones.
 */
package inventory.stocktaking;

import static org.junit.Assert.assertEquals;

import com.jaltetec.didgah.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchItemsTaskTest {

    /** item title and the barcode matched (null: its full code), for each row found. */
    private static List<String> search(long stocktakingId, String code) {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        SearchItemsTask task = new SearchItemsTask(application, null, 0, application, code, stocktakingId, null, 0);
        task.performInBackground();
        List<String> found = new ArrayList<>();
        for (Object object : task.items) {
            ItemAndDetail row = (ItemAndDetail) object;
            // Every row must come from the stocktaking searched, whatever the code matched.
            assertEquals(stocktakingId, row.item.stocktakingId);
            found.add(row.item.itemTitle + " / " + row.detail.barcode);
        }
        return found;
    }

    @Test
    public void aCodeFindsBarcodesAndFullCodesOfItsStocktakingOnly() {
        LocalStocktakings.imported();

        assertEquals(List.of("Hex nut M8 / 6260000000035"), search(LocalStocktakings.CENTRAL, "6260000000035"));
        // The hex nut's full code is in both stocktakings: only this one's row is found.
        assertEquals(List.of("Hex nut M8 / null"), search(LocalStocktakings.CENTRAL, "01-002-0001"));
        // A barcode shared by two items yields both rows, in this order.
        assertEquals(List.of("Steel bolt M8 / 6260000000011", "Steel bolt M8, galvanised / 6260000000011"),
                search(LocalStocktakings.CENTRAL, "6260000000011"));
        // The copper wire's barcode exists only in the spare parts stocktaking, so searching the
        // central one finds nothing.
        assertEquals(List.of(), search(LocalStocktakings.CENTRAL, "6260000000042"));
    }
}
