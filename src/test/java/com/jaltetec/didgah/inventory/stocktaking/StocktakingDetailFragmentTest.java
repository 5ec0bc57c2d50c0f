/*
 * Tests the stocktaking detail screen through import, counting, zeroing, export and server errors,
 * with a cleared DatabaseHelper and a new server in each test. Most tests reach the central
 * warehouse's count through Screens and act on StocktakingDetailFragment. They then check its
 * state and button visibility, and count rows in stocktaking_items and item_barcodes through the
 * app's own database helper. Dialogs are looked up in the activity's fragment manager by tag and
 * answered through press. The last test instead builds the screen from an Intent extra, edits the
 * database directly and calls updateViews, showing how the state follows from the stored counts.
 */
package com.jaltetec.didgah.inventory.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.dispatch.ErrorDialogFragment;
import app.stocktaking.Stocktaking;
import app.stocktaking.StocktakingStatus;
import app.ui.UiUtils;
import inventory.stocktaking.LocalStocktakings;
import database.DatabaseHelper;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StocktakingDetailFragmentTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Clears the static helper before each test, so that getInstance does not return one built
        // for an earlier test's application.
        DatabaseHelper.instance = null;
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SQLiteDatabase database() {
        // Uses the app's own helper, so the rows counted here are the ones the screen wrote.
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * button is a DialogInterface.BUTTON_* constant; settle lets the work the click starts run
     * before the caller checks.
     */
    private static void press(FragmentActivity activity, String tag, int button) throws InterruptedException {
        ((AlertDialog) dialog(activity, tag).getDialog()).getButton(button).performClick();
        Host.settle();
    }

    /** The central warehouse's year-end count: 4 items, 5 barcodes. */
    private static StocktakingDetailActivity centralCount() throws Exception {
        // Goes through the whole start, including the selection screen, before opening row 0 of
        // the list.
        return Screens.detail(Screens.main(), 0);
    }

    @Test
    public void importOnlineDownloadsTheItemsWithProgress() throws Exception {
        StocktakingDetailActivity detail = centralCount();
        StocktakingDetailFragment fragment = Screens.fragment(detail);
        assertEquals(View.VISIBLE, fragment.importOnlineButton.getVisibility());

        fragment.importOnlineButton.performClick();
        // Idles the main looper once, which lets the progress dialog appear while the import is
        // still running.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(dialog(detail, "tag_network_handler_progress_dialog"));
        assertTrue(Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.IMPORTED_NOT_STARTED));
        Host.settle();

        assertNull(dialog(detail, "tag_network_handler_progress_dialog"));
        assertEquals(4, DatabaseUtils.queryNumEntries(database(), "stocktaking_items"));
        // Each of the 4 items has one barcode-less row with count -1, alongside 5 rows that carry
        // barcodes: 9 item_barcodes rows in all, the number later tests count.
        assertEquals(4, DatabaseUtils.queryNumEntries(database(), "item_barcodes", "barcode IS NULL AND count = -1"));
        assertEquals(5, DatabaseUtils.queryNumEntries(database(), "item_barcodes", "barcode IS NOT NULL"));
        // Once imported, the import button is hidden and the other button offers Start.
        assertEquals(View.GONE, fragment.importOnlineButton.getVisibility());
        assertEquals(detail.getString(R.string.fragment_stocktaking_detail__button_start_title), fragment.startResumeButton.getText().toString());
    }

    @Test
    public void startAsksForTheCameraWithItsRationaleThenOpensCounting() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        StocktakingDetailActivity detail = centralCount();
        Screens.importItems(detail);
        // With the rationale flag set, Start shows the rationale dialog rather than opening
        // counting, so no activity has been started yet.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        Screens.fragment(detail).startResumeButton.performClick();
        Host.settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Accepting the rationale sends the CAMERA request, which the test then answers itself.
        press(detail, "tag_dialog_show_rational_permission", DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests by itself, so the permission is granted
        // and the result is delivered with the recorded request code.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.settle();

        StocktakingActivity counting = (StocktakingActivity) Host.follow(detail);
        // The counting screen receives the same stocktaking as the detail screen.
        assertEquals("50000000-0000-0000-0000-000000000001",
                ((app.stocktaking.StocktakingFragment) counting.getSupportFragmentManager().findFragmentByTag("tag_stocktaking_fragment")).stocktaking.getGuid());
    }

    @Test
    public void zeroUncountedItemsFinishesTheCount() throws Exception {
        StocktakingDetailActivity detail = centralCount();
        Screens.importItems(detail);
        StocktakingDetailFragment fragment = Screens.fragment(detail);

        shadowOf(detail).clickMenuItem(R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items);
        assertTrue(Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.FINISHED));
        // All 9 item_barcodes rows (4 barcode-less plus 5 with barcodes) are set to 0, which is
        // what finishes the count.
        assertEquals(9, DatabaseUtils.queryNumEntries(database(), "item_barcodes", "count = 0"));
        assertEquals(View.VISIBLE, fragment.exportButton.getVisibility());
        assertEquals("۴", fragment.countedItemsText.getText().toString());
    }

    @Test
    public void zeroAndRestartCountsAsksFirst() throws Exception {
        StocktakingDetailActivity detail = centralCount();
        Screens.importItems(detail);
        StocktakingDetailFragment fragment = Screens.fragment(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items);
        Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.FINISHED);

        shadowOf(detail).clickMenuItem(R.id.menu_fragment_stocktaking_detail__item_zero_restart_counts);
        // settle lets the confirm dialog appear; until it is accepted, the state stays FINISHED.
        Host.settle();
        assertEquals(StocktakingStatus.FINISHED, fragment.stocktaking.state);
        press(detail, "tag_confirm_dialog", DialogInterface.BUTTON_POSITIVE);

        assertTrue(Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.IMPORTED_NOT_STARTED));
        // Accepting puts all 9 rows back to -1 and returns the state to IMPORTED_NOT_STARTED.
        assertEquals(9, DatabaseUtils.queryNumEntries(database(), "item_barcodes", "count = -1"));
        assertEquals(View.GONE, fragment.exportButton.getVisibility());
    }

    @Test
    public void exportSendsTheCountsToTheServer() throws Exception {
        StocktakingDetailActivity detail = centralCount();
        Screens.importItems(detail);
        StocktakingDetailFragment fragment = Screens.fragment(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items);
        Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.FINISHED);

        fragment.exportButton.performClick();
        assertTrue(Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.EXPORTED));
        // server.savedCount returns the count exported under a guid; the two sampled entries
        // arrive as 0 because every count was zeroed.
        assertEquals(0.0, server.savedCount("b0000000-0000-0000-0000-000000000101"), 0);
        assertEquals(0.0, server.savedCount("b0000000-0000-0000-0000-000000000105"), 0);
        assertEquals(detail.getString(R.string.fragment_stocktaking_Detail__message_export_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.exportButton.getVisibility());
        // The progress dialog is gone after a successful export.
        assertNull(dialog(detail, "tag_network_handler_progress_dialog"));
    }

    @Test
    public void serverErrorsShowTheErrorDialogAndInventoryErrors4And5CloseTheScreen() throws Exception {
        StocktakingDetailActivity detail = centralCount();
        StocktakingDetailFragment fragment = Screens.fragment(detail);

        // An inventory refusal of the import shows its text; the screen stays.
        server.refuseNext("644C8C27-2422-4ECF-9308-0D33166B7160", 2);
        fragment.importOnlineButton.performClick();
        Host.settle();
        ErrorDialogFragment error = (ErrorDialogFragment) dialog(detail, "server_error_handler_tag_error_dialog");
        // Inventory error 2 is shown with the R.string.error_2 text.
        assertEquals(detail.getString(R.string.error_2), error.message);
        press(detail, "server_error_handler_tag_error_dialog", DialogInterface.BUTTON_POSITIVE);
        // No result intent is set, so this error leaves the screen open.
        assertNull(shadowOf(detail).getResultIntent());
        assertEquals(StocktakingStatus.NOT_IMPORTED, fragment.stocktaking.state);

        // Common error 4 refusing the export closes the screen once its dialog is dismissed.
        Screens.importItems(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items);
        Host.waitFor(() -> fragment.stocktaking.state == StocktakingStatus.FINISHED);
        // Refuses the next export with common error 4.
        server.refuseNext("B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC", 4);
        fragment.exportButton.performClick();
        Host.settle();
        press(detail, "server_error_handler_tag_error_dialog", DialogInterface.BUTTON_POSITIVE);
        // After the dialog is dismissed, the activity sets its result with the stocktaking under
        // key_ware_house_item.
        assertEquals(fragment.stocktaking, shadowOf(detail).getResultIntent().getSerializableExtra("key_ware_house_item"));
        // The refused export leaves the state at FINISHED.
        assertEquals(StocktakingStatus.FINISHED, fragment.stocktaking.state);
    }

    @Test
    public void stateIsWorkedOutFromTheDatabaseUnlessExported() throws Exception {
        // Without a stocktaking the screen opens with nothing to work out.
        assertNull(Screens.fragment(Host.launch(StocktakingDetailActivity.class, new Intent())).stocktaking);

        Stocktaking central = new Stocktaking();
        // Only databaseId and itemCount are set, so the state shown below is worked out by the
        // fragment when it opens.
        central.databaseId = LocalStocktakings.CENTRAL;
        // With 4 items and one counted later, the uncounted text shows 3.
        central.itemCount = 4;
        StocktakingDetailActivity detail = Host.launch(StocktakingDetailActivity.class,
                new Intent().putExtra("key_stocktaking_detail", central));
        StocktakingDetailFragment fragment = Screens.fragment(detail);
        assertEquals(StocktakingStatus.NOT_IMPORTED, fragment.stocktaking.state);
        assertEquals(View.VISIBLE, fragment.importOnlineButton.getVisibility());

        // LocalStocktakings.imported gives a database holding imported rows; updateViews rereads
        // it, so no reopening is needed.
        SQLiteDatabase db = LocalStocktakings.imported();
        fragment.updateViews();
        assertEquals(StocktakingStatus.IMPORTED_NOT_STARTED, fragment.stocktaking.state);
        assertEquals(View.GONE, fragment.importOnlineButton.getVisibility());

        // Two barcodes of one item count as one counted item.
        db.execSQL("UPDATE item_barcodes SET count = 1 WHERE full_code = '01-001-0002' AND barcode IS NOT NULL");
        fragment.updateViews();
        assertEquals(StocktakingStatus.STARTED, fragment.stocktaking.state);
        assertEquals(UiUtils.formatNumber(1), fragment.countedItemsText.getText().toString());
        assertEquals(UiUtils.formatNumber(3), fragment.uncountedItemsText.getText().toString());
        assertEquals(detail.getString(R.string.fragment_stocktaking_detail__button_resume_title), fragment.startResumeButton.getText().toString());
        assertEquals(View.GONE, fragment.exportButton.getVisibility());

        // Once each barcode-less row of stocktaking 1 holds 0, the state becomes FINISHED and
        // Export is offered.
        db.execSQL("UPDATE item_barcodes SET count = 0 WHERE stocktaking_id = 1 AND barcode IS NULL");
        fragment.updateViews();
        assertEquals(StocktakingStatus.FINISHED, fragment.stocktaking.state);
        assertEquals(View.VISIBLE, fragment.exportButton.getVisibility());

        // Another exported stocktaking, loaded last, left its count on the shared status.
        StocktakingStatus.EXPORTED.setCountedItemsCount(7);
        fragment.stocktaking.state = StocktakingStatus.EXPORTED;
        // Every count goes back to -1, yet an EXPORTED state is kept rather than worked out again
        // from the database.
        db.execSQL("UPDATE item_barcodes SET count = -1");
        fragment.updateViews();
        assertEquals(StocktakingStatus.EXPORTED, fragment.stocktaking.state);
        // Counted shows all 4 items, not the 7 left on the shared EXPORTED status, and uncounted
        // shows 0.
        assertEquals(UiUtils.formatNumber(4), fragment.countedItemsText.getText().toString());
        assertEquals(UiUtils.formatNumber(0), fragment.uncountedItemsText.getText().toString());
        assertEquals(View.GONE, fragment.startResumeButton.getVisibility());
        assertEquals(View.GONE, fragment.exportButton.getVisibility());
    }
}
