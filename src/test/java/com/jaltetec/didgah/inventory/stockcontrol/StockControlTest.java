/*
 * Tests the stock-control flow from the main screen to the per-warehouse result. Each test reaches
 * StockControlFragment through openStockControl, which submits the default financial selection and
 * taps the main screen's stock-control button. Items and warehouses are picked in
 * TokenCompleteTextView chip fields: type inserts text at the cursor, and pickSuggestion commits a
 * suggestion row. Show then opens StockControlResultActivity, whose fragment lists stock per
 * warehouse or reports a server error through ErrorDialogFragment. setUp starts a server for every
 * test and tearDown stops it.
 */
package com.jaltetec.didgah.inventory.stockcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.CompletionInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import app.dispatch.ErrorDialogFragment;
import app.stockcontrol.StockControlChip;
import app.warehouse.Warehouse;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StockControlTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsAnItemsStockPerWarehouseFromTheMainScreenAndSharesARow() throws Exception {
        StockControlFragment fragment = openStockControl();

        type(fragment.itemChips, "nut");
        // Suggestions arrive asynchronously, so the popup is polled for; "nut" matches a single
        // item.
        assertTrue(Host.waitFor(() -> fragment.itemChips.isPopupShowing()));
        assertEquals(1, fragment.itemChips.getAdapter().getCount());
        assertEquals("Hex nut M8", ((StockControlChip) fragment.itemChips.getAdapter().getItem(0)).title);
        pickSuggestion(fragment.itemChips, 0);
        fragment.buttonShow.performClick();

        // Host.follow gives the activity that Show started.
        StockControlResultActivity result = (StockControlResultActivity) Host.follow(fragment.getActivity());
        RecyclerView list = ((StockControlResultFragment) result.getSupportFragmentManager().findFragmentByTag("tag_stock_control_result_fragment")).recyclerView;
        assertTrue(Host.waitFor(() -> list.getChildCount() == 2));
        // Host.text gathers every text of the content view, one per line, so the title, the "All
        // warehouses" header and both warehouses with their stock are checked together.
        assertEquals("Hex nut M8 (01-002-0001)\nAll warehouses\nCentral warehouse\n500 Piece\nSpare parts warehouse\n80 Piece\n",
                Host.text(list.getRootView().findViewById(R.id.activity_stock_control_result__content)));

        // Row 1 is the spare parts warehouse, so the shared text holds the item title and only
        // that warehouse's stock.
        list.getChildAt(1).findViewById(R.id.list_item_stock_control_result__stock_info_share_image_view).performClick();
        Intent share = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Hex nut M8 (01-002-0001)\nSpare parts warehouse: 80 Piece", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** "Show" is enabled while an item chip stands; the warehouse chip is optional. */
    @Test
    public void showNeedsAnItemChipAndTakesTheWarehouseChipIfAny() throws Exception {
        StockControlFragment fragment = openStockControl();
        // Show is disabled until an item chip is picked.
        assertFalse(fragment.buttonShow.isEnabled());

        type(fragment.itemChips, "bolt");
        // "bolt" matches two items; waiting for both suggestions keeps the test from picking from
        // a partly filled adapter.
        assertTrue(Host.waitFor(() -> fragment.itemChips.isPopupShowing() && fragment.itemChips.getAdapter().getCount() == 2));
        pickSuggestion(fragment.itemChips, 1);
        assertTrue(fragment.buttonShow.isEnabled());
        // Picking suggestion 1 puts that item's guid into selectedChip.
        assertEquals("c0000000-0000-0000-0000-000000000002", fragment.selectedChip.guid);

        // Only the warehouses with stock control are offered.
        type(fragment.warehouseChips, "wa");
        assertTrue(Host.waitFor(() -> fragment.warehouseChips.isPopupShowing()));
        assertEquals(2, fragment.warehouseChips.getAdapter().getCount());
        pickSuggestion(fragment.warehouseChips, 1);
        fragment.buttonShow.performClick();
        // The intent is read without being followed, because only its extras are checked: key_item
        // carries the chip and key_warehouse carries the Warehouse.
        Intent show = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("c0000000-0000-0000-0000-000000000002", ((StockControlChip) show.getSerializableExtra("key_item")).guid);
        assertEquals("Spare parts warehouse", ((Warehouse) show.getSerializableExtra("key_warehouse")).title);

        // Deleting the last character removes the warehouse chip and clears selectedWarehouse;
        // Show stays enabled because the item chip remains.
        backspace(fragment.warehouseChips);
        assertNull(fragment.selectedWarehouse);
        assertTrue(fragment.buttonShow.isEnabled());
        // Removing the item chip clears selectedChip and disables Show again.
        backspace(fragment.itemChips);
        assertNull(fragment.selectedChip);
        assertFalse(fragment.buttonShow.isEnabled());
    }

    /**
     * Fewer than two characters ask nothing (the server would match "x" in "Hex nut M8"); a
     * search with no match takes the suggestions away.
     */
    @Test
    public void shortAndUnmatchedSearchesOfferNothing() throws Exception {
        StockControlFragment fragment = openStockControl();
        type(fragment.itemChips, "x");
        // settle is used rather than waitFor because nothing should appear; afterwards the adapter
        // must still be empty.
        Host.settle();
        assertEquals(0, fragment.itemChips.getAdapter().getCount());

        // Removes the "x" so the field is empty before "nut" is typed.
        backspace(fragment.itemChips);
        type(fragment.itemChips, "nut");
        assertTrue(Host.waitFor(() -> fragment.itemChips.isPopupShowing()));
        // The field now reads "nutz", which matches nothing, so the adapter empties and the popup
        // closes.
        type(fragment.itemChips, "z");
        assertTrue(Host.waitFor(() -> fragment.itemChips.getAdapter().getCount() == 0));
        assertFalse(fragment.itemChips.isPopupShowing());
        assertFalse(fragment.buttonShow.isEnabled());
    }

    /** A server error on loading the stock is shown in the error dialog, and the progress goes. */
    @Test
    public void aServerErrorOnTheStockIsShown() throws Exception {
        StockControlFragment fragment = openStockControl();
        type(fragment.itemChips, "nut");
        assertTrue(Host.waitFor(() -> fragment.itemChips.isPopupShowing()));
        pickSuggestion(fragment.itemChips, 0);
        // Deleting the picked item on the server makes the stock request for it fail.
        server.deleteItem(fragment.selectedChip.guid);
        fragment.buttonShow.performClick();

        StockControlResultActivity result = (StockControlResultActivity) Host.follow(fragment.getActivity());
        assertTrue(Host.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null));
        ErrorDialogFragment error = (ErrorDialogFragment) result.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        // The dialog shows the app's default server error string.
        assertEquals(result.getString(R.string.error__default_server_error), error.message);
        // The progress dialog is removed after the error arrives, so it is polled for until gone.
        assertTrue(Host.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("tag_network_handler_progress_dialog") == null));
        RecyclerView list = ((StockControlResultFragment) result.getSupportFragmentManager().findFragmentByTag("tag_stock_control_result_fragment")).recyclerView;
        // No result rows are shown after the failure.
        assertEquals(0, list.getChildCount());
    }

    /** The main screen's stock-control action, after the financial selection is submitted. */
    private static StockControlFragment openStockControl() throws Exception {
        // The first start after sign-in clears the old data and restarts at this screen.
        SelectInitialDataActivity select = (SelectInitialDataActivity) Host.follow(Host.launch(SelectInitialDataActivity.class, new Intent()));
        // Select is pressed only once the departments are loaded, so the default selection is the
        // one submitted.
        assertTrue(Host.waitFor(() -> select.fragment.departments != null));
        select.fragment.selectButton.performClick();
        Host.settle();
        Activity main = Host.follow(select);
        // Host.follow gives the main screen that the submit started.
        main.findViewById(R.id.fragment_actions__image_button_stock_control).performClick();
        StockControlActivity stockControl = (StockControlActivity) Host.follow(main);
        return (StockControlFragment) stockControl.getSupportFragmentManager().findFragmentByTag("tag_stock_control_fragment");
    }

    /** Types at the cursor, as the keyboard does. */
    private static void type(TokenCompleteTextView view, String text) {
        view.requestFocus();
        // Inserts at selectionEnd, after any chips or text already present, so repeated calls
        // append: "nut" and then "z" give "nutz".
        view.getText().insert(view.getSelectionEnd(), text);
    }

    private static void backspace(TokenCompleteTextView view) {
        // Deletes the single character before the cursor; when that character belongs to a chip,
        // the tests expect the chip and its selection to go.
        view.getText().delete(view.getSelectionEnd() - 1, view.getSelectionEnd());
    }

    /** Taps a row of the suggestions shown. */
    private static void pickSuggestion(TokenCompleteTextView view, int position) {
        // The suggestion is committed as a keyboard completion at that position, without a touch
        // on the popup row.
        view.onCommitCompletion(new CompletionInfo(0, position, null));
    }
}
