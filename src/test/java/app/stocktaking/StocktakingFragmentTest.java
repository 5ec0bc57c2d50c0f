/*
 * Robolectric tests of the stocktaking counting screen on an imported count. detail opens the
 * stocktaking at index 0 from the main screen and imports its items; counting opens the counting
 * fragment and settles. Each test then switches reader mode through the bottom navigation, feeds a
 * barcode by camera, scanner or keyboard, and drives the dialogs that follow, found by fragment
 * tag. Results are checked on the views, on the test server and in item_barcodes through count.
 * setUp clears DatabaseHelper.instance and gives the device a camera feature and the CAMERA
 * permission.
 */
package app.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.CompletionInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.Host;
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

import app.account.AccountHelper;
import app.dispatch.AlertDialogFragment;
import app.dispatch.EditTextDialogFragment;
import app.ui.UiUtils;
import database.DatabaseHelper;
import device.sdk.ScanManager;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StocktakingFragmentTest {

    /**
     * Item id whose barcode list on the server is checked after an insert.
     */
    private static final String HEX_NUT = "c0000000-0000-0000-0000-000000000003";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Dropping the cached helper means the next getInstance does not hand back the previous
        // test's helper.
        DatabaseHelper.instance = null;
        server = Host.standIns();
        // The counting screen starts in camera mode, so the device gets a camera feature and the
        // CAMERA permission for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The central warehouse's year-end count, its items imported. */
    private static StocktakingDetailActivity detail() throws Exception {
        StocktakingDetailActivity detail = Screens.detail(Screens.main(), 0);
        Screens.importItems(detail);
        return detail;
    }

    private static StocktakingFragment counting(StocktakingDetailActivity detail) throws Exception {
        // Settles once after opening, so the first list load has finished before any assertion.
        StocktakingFragment fragment = Screens.counting(detail);
        Host.settle();
        return fragment;
    }

    private static StocktakingFragment counting() throws Exception {
        return counting(detail());
    }

    /**
     * Clicks the navigation item, then settles twice, so work queued while the first settle ran
     * also completes.
     */
    private static void mode(StocktakingFragment fragment, int itemId) throws InterruptedException {
        fragment.bottomNavigation.findViewById(itemId).performClick();
        Host.settle();
        Host.settle();
    }

    private static DialogFragment dialog(StocktakingFragment fragment, String tag) {
        // Looks in the activity's fragment manager; returns null when no fragment has that tag.
        return (DialogFragment) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static StocktakingCountDialogFragment countDialog(StocktakingFragment fragment) {
        return (StocktakingCountDialogFragment) dialog(fragment, "tag_dialog_stocktaking_count");
    }

    private static void positive(DialogFragment dialog) throws InterruptedException {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
    }

    /**
     * Returns the count column of the first row matching where, with args bound to its ?
     * placeholders. A count of -1 marks an uncounted row. When no row matches, moveToFirst is
     * false and getDouble throws.
     */
    private static double count(String where, String... args) {
        try (Cursor cursor = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT count FROM item_barcodes WHERE " + where, args)) {
            cursor.moveToFirst();
            return cursor.getDouble(0);
        }
    }

    @Test
    public void readerModesSwitchFromTheBottomNavigation() throws Exception {
        StocktakingFragment fragment = counting();
        // Camera is the starting mode: the barcode fragment has a view and the item list is
        // hidden.
        assertEquals(StocktakingFragment.ReaderMode.CAMERA, fragment.readerMode);
        assertNotNull(fragment.barcodeFragment.getView());
        assertEquals(View.INVISIBLE, fragment.itemList.getVisibility());

        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_list);
        assertEquals(StocktakingFragment.ReaderMode.LIST, fragment.readerMode);
        assertEquals(View.VISIBLE, fragment.itemList.getVisibility());
        // The imported count lists four items.
        assertEquals(4, fragment.itemAdapter.getItemCount());

        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader);
        assertEquals(StocktakingFragment.ReaderMode.BARCODE_READER, fragment.readerMode);
        assertEquals(View.VISIBLE, fragment.barcodeContainer.getVisibility());
        assertEquals(View.INVISIBLE, fragment.itemList.getVisibility());

        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
        assertEquals(StocktakingFragment.ReaderMode.CAMERA, fragment.readerMode);
        // Back in camera mode, deliverBarcode returns true, so the camera reader takes input
        // again.
        assertTrue(fragment.barcodeFragment.deliverBarcode("6260000000035"));
    }

    @Test
    public void listTabsAndSearch() throws Exception {
        StocktakingFragment fragment = counting();
        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_list);
        // Tab 2 is the uncounted tab, titled with 4 before anything is counted.
        assertEquals(fragment.getString(R.string.fragment_stocktaking__tab_title_uncounted, UiUtils.formatNumber(4)),
                fragment.filterTabs.getTabAt(2).getText().toString());

        // Tab 1, the counted tab, is empty at first, so its empty view shows.
        fragment.filterTabs.getTabAt(1).select();
        Host.settle();
        assertEquals(0, fragment.itemAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        fragment.filterTabs.getTabAt(0).select();
        Host.settle();

        fragment.searchItem.expandActionView();
        ((SearchView) fragment.searchItem.getActionView()).setQuery("steel", true);
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 2));
        assertEquals("Steel bolt M8, galvanised", fragment.itemAdapter.getItem(1).itemTitle);
        fragment.searchItem.collapseActionView();
        assertTrue(Host.waitFor(() -> fragment.itemAdapter.getItemCount() == 4));
    }

    @Test
    public void countDialogSavesTheCountLocally() throws Exception {
        StocktakingFragment fragment = counting();
        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_list);
        RecyclerView list = fragment.itemList;
        // Child 2 of the list is the hex nut row, as the dialog title confirms.
        list.getChildAt(2).performClick();
        Host.settle();

        StocktakingCountDialogFragment dialog = countDialog(fragment);
        assertEquals("Hex nut M8", dialog.itemTitleView.getText().toString());
        dialog.countEditText.setText("12.5");
        positive(dialog);

        // 12.5 is stored on the item's own row, the one with no barcode. The counted tab then
        // reads 1, and the row shows its unit "Piece".
        assertEquals(12.5, count("full_code = '01-002-0001' AND barcode IS NULL"), 0);
        assertEquals(fragment.getString(R.string.fragment_stocktaking__tab_title_counted, UiUtils.formatNumber(1)),
                fragment.filterTabs.getTabAt(1).getText().toString());
        assertEquals(12.5, fragment.itemAdapter.getItem(2).count, 0);
        assertTrue(Host.text(list).contains("Piece"));
    }

    @Test
    public void keyboardBarcodeWithOneMatchOpensItsCount() throws Exception {
        StocktakingFragment fragment = counting();
        // The keyboard menu item opens an input dialog. A barcode that matches exactly one item
        // goes straight to that item's count dialog, with the barcode on its detail.
        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.menu_fragment_stocktaking__item_keyboard);
        Host.settle();
        EditTextDialogFragment input = (EditTextDialogFragment) dialog(fragment, "tag_input_dialog");
        input.editText.setText("6260000000035");
        positive(input);

        StocktakingCountDialogFragment dialog = countDialog(fragment);
        assertEquals("Hex nut M8", dialog.stocktakingItem.item.itemTitle);
        assertEquals("6260000000035", dialog.stocktakingItem.detail.barcode);
    }

    @Test
    public void scannerBarcodeWithSeveralMatchesAsksForTheItem() throws Exception {
        StocktakingFragment fragment = counting();
        mode(fragment, R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader);
        // This barcode matches two items, so a chooser lists both. Picking position 1 opens the
        // count dialog for the steel bolt.
        ScanManager.scan(fragment.requireActivity(), "6260000000011");
        Host.settle();

        AlertDialogFragment choose = (AlertDialogFragment) dialog(fragment, "tag_select_item_dialog");
        assertEquals(2, choose.items.length);
        ((AlertDialog) choose.getDialog()).getListView().performItemClick(null, 1, 1);
        Host.settle();
        assertEquals("Steel bolt M8, galvanised", countDialog(fragment).stocktakingItem.item.itemTitle);
    }

    @Test
    public void cameraUnknownBarcodeIsInsertedForTheChosenItem() throws Exception {
        StocktakingFragment fragment = counting();
        // An unknown barcode opens the insert dialog instead of the count dialog.
        assertTrue(fragment.barcodeFragment.deliverBarcode("6261234567890"));
        Host.settle();

        InsertItemBarcodeDialogFragment insert = (InsertItemBarcodeDialogFragment) dialog(fragment, "tag_dialog_insert_item_barcode");
        insert.itemsChipsView.setSelection(0);
        // Typing "Hex" at the start of the chips view fills its dropdown. Committing completion 0
        // then turns the first suggestion into a token, so exactly one item is chosen.
        insert.itemsChipsView.getText().insert(0, "Hex");
        Host.settle();
        // The item the dropdown offers is tapped.
        insert.itemsChipsView.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals(1, insert.itemsChipsView.getTokens().size());
        positive(insert);

        // After confirming, the server lists the new barcode for the hex nut.
        assertTrue(server.barcodes(HEX_NUT).contains("6261234567890"));
        // Locally the barcode gets its own row at -1, still uncounted, before the count dialog
        // opens for it.
        assertEquals(-1, count("barcode = ?", "6261234567890"), 0);
        StocktakingCountDialogFragment dialog = countDialog(fragment);
        assertEquals("Hex nut M8", dialog.stocktakingItem.item.itemTitle);
        assertEquals("6261234567890", dialog.stocktakingItem.detail.barcode);
    }

    @Test
    public void anUnknownBarcodeIsOfferedForInsertOnlyWithDigitsAndTheInsertingModuleVersion() throws Exception {
        StocktakingDetailActivity detail = detail();
        StocktakingFragment fragment = counting(detail);
        // A barcode with letters and a dash is not offered for insert; only the not-found toast
        // appears.
        fragment.barcodeFragment.deliverBarcode("AB-1234");
        Host.settle();
        assertNull(dialog(fragment, "tag_dialog_insert_item_barcode"));
        assertEquals(fragment.getString(R.string.fragment_stocktaking__error_barcode_not_found), ShadowToast.getTextOfLatestToast());

        // The server's logistics common is older than the version that inserts barcodes.
        AccountManager.get(detail).setUserData(AccountHelper.getAccount(detail), "moduleVersions", "{\"LOGISTICS_COMMON\":[\"V20200101\"]}");
        // Resetting the toasts makes the next check see only the toast from the second delivery.
        ShadowToast.reset();
        // A new counting fragment is opened on the same detail after the account's module versions
        // change. An all-digit unknown barcode is then refused the same way.
        fragment = counting(detail);
        fragment.barcodeFragment.deliverBarcode("6261234567890");
        Host.settle();
        assertNull(dialog(fragment, "tag_dialog_insert_item_barcode"));
        assertEquals(fragment.getString(R.string.fragment_stocktaking__error_barcode_not_found), ShadowToast.getTextOfLatestToast());
    }
}
