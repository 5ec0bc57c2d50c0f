/*
 * Drives the main screen's actions fragment against a local server and the real database. Each
 * test clears the DatabaseHelper and starts the server in setUp, and tearDown stops the server.
 * Each test then launches MainActivity through Host and checks the fragment's listsByType, the
 * stored rows, or the activity that follows. The tests cover where the stocktaking and warehouse
 * lists come from, the refresh menu item, the stocktaking list and its click, and the two
 * notification intents keyed by key_reference_entity_type.
 */
package stocktaking.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.stocktaking.Screens;
import com.jaltetec.didgah.inventory.stocktaking.StocktakingDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;
import database.DatabaseHelper;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ActionsFragmentTest {

    /**
     * The guids of the year-end central count and of the spare parts spot check. Tests pick rows
     * and intents by them.
     */
    private static final String CENTRAL_COUNT = "50000000-0000-0000-0000-000000000001";
    private static final String SPOT_CHECK = "50000000-0000-0000-0000-000000000002";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Cleared so that getInstance builds a helper for this test's application.
        DatabaseHelper.instance = null;
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SQLiteDatabase database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static List<String> titles(List<WarehouseSelectable> list) {
        List<String> titles = new ArrayList<>();
        for (WarehouseSelectable item : list)
            titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void listsComeFromTheDatabaseElseFromTheServer() throws Exception {
        // Screens.main() runs before the tables are emptied, so whatever it stored is gone and the
        // launch below has to fetch the lists.
        Screens.main();
        database().delete("stocktakings", null, null);
        database().delete("ware_houses", null, null);

        // Nothing stored: both lists come from the server and are stored.
        ActionsFragment actions = Screens.actions(Host.launch(MainActivity.class, new Intent()));
        assertEquals(List.of("Year-end count, central warehouse", "Spot check, spare parts"),
                titles(actions.listsByType.get(WarehouseType.STOCKTAKING)));
        assertEquals(List.of("Central warehouse", "Spare parts warehouse"), titles(actions.listsByType.get(WarehouseType.STOCK_CONTROL)));
        assertEquals(2, DatabaseUtils.queryNumEntries(database(), "stocktakings"));
        // Three warehouse rows are stored while the STOCK_CONTROL list shows two, so that list is
        // not simply every stored warehouse.
        assertEquals(3, DatabaseUtils.queryNumEntries(database(), "ware_houses"));

        // Stored: read from the database, while the server would refuse the lists.
        server.forgetSelections();
        // The second launch finds the rows already stored. Full lists here show that nothing
        // needed the server.
        actions = Screens.actions(Host.launch(MainActivity.class, new Intent()));
        assertEquals(2, actions.listsByType.get(WarehouseType.STOCKTAKING).size());
        assertEquals(2, actions.listsByType.get(WarehouseType.STOCK_CONTROL).size());
    }

    @Test
    public void refreshResubmitsTheSelectionAndReloadsFromTheServer() throws Exception {
        MainActivity main = Screens.main();
        database().delete("stocktakings", null, null);
        database().delete("ware_houses", null, null);
        // With the tables empty and the server's selections forgotten, only the refresh, which
        // resubmits the selection, can bring the lists back.
        server.forgetSelections();

        shadowOf(main).clickMenuItem(R.id.menu_fragment_actions__item_refresh);
        ActionsFragment actions = Screens.actions(main);
        // The reload is asynchronous. waitFor polls until both stocktakings are stored, then
        // settle lets the remaining work finish before the warehouses and the fragment's list are
        // checked.
        assertTrue(Host.waitFor(() -> DatabaseUtils.queryNumEntries(database(), "stocktakings") == 2));
        Host.settle();
        assertEquals(3, DatabaseUtils.queryNumEntries(database(), "ware_houses"));
        assertEquals(2, actions.listsByType.get(WarehouseType.STOCKTAKING).size());
    }

    @Test
    public void stocktakingButtonListsStocktakingsAndOpensTheChosenOne() throws Exception {
        Screens.main();
        // A stocktaking stored under no financial database is listed disabled.
        database().execSQL("UPDATE stocktakings SET financial_database = NULL WHERE guid = ?", new Object[]{CENTRAL_COUNT});
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        RecyclerView list = Screens.stocktakingList(main);
        assertEquals(2, list.getChildCount());
        assertFalse(list.getChildAt(0).isEnabled());
        // The disabled row is drawn at 0.54 alpha; the tolerance covers float rounding.
        assertEquals(0.54f, list.getChildAt(0).getAlpha(), 0.001f);
        assertTrue(list.getChildAt(1).isEnabled());
        // The enabled row shows the stocktaking title with its warehouse on the next line.
        assertTrue(Host.text(list).contains("Spot check, spare parts\nSpare parts warehouse"));

        // Clicking the enabled row must start StocktakingDetailActivity for that stocktaking;
        // follow returns the activity it started.
        list.getChildAt(1).performClick();
        StocktakingDetailActivity detail = (StocktakingDetailActivity) Host.follow(main);
        assertEquals(SPOT_CHECK, detail.detailFragment.stocktaking.getGuid());
    }

    @Test
    public void newStocktakingNotificationOpensIt() throws Exception {
        Screens.main();
        // Launches with the extras a notification carries: a new-stocktaking type, the
        // stocktaking's guid and an alert id.
        MainActivity main = Host.launch(MainActivity.class, new Intent()
                .putExtra("key_reference_entity_type", "NewStocktakingRegister")
                .putExtra("key_stocktaking_guid", SPOT_CHECK)
                .putExtra("key_alert_id", "alert-0001"));
        // Lets the launch finish handling the extras before the started activity is followed.
        Host.settle();
        StocktakingDetailActivity detail = (StocktakingDetailActivity) Host.follow(main);
        assertEquals(SPOT_CHECK, detail.detailFragment.stocktaking.getGuid());
        // Once handled, the alert id is removed from the activity's intent.
        assertFalse(main.getIntent().hasExtra("key_alert_id"));
    }

    @Test
    public void stocktakingFinishedNotificationDeletesItLocally() throws Exception {
        Screens.main();
        MainActivity main = Host.launch(MainActivity.class, new Intent()
                .putExtra("key_reference_entity_type", "StocktakingFinished")
                .putExtra("key_stocktaking_guid", CENTRAL_COUNT)
                .putExtra("key_alert_id", "alert-0002"));
        // A finished stocktaking is dropped from the fragment's list and from the database,
        // leaving one row, and a toast names it.
        assertEquals(List.of("Spot check, spare parts"), titles(Screens.actions(main).listsByType.get(WarehouseType.STOCKTAKING)));
        assertEquals(1, DatabaseUtils.queryNumEntries(database(), "stocktakings"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Year-end count, central warehouse"));
    }
}
