/*
 * Tests the select-initial-data screen for the three-level choice of department, activity type and
 * fiscal year, against a server started in each test. Each test opens the screen through open,
 * which passes the restart after sign-in and can save a selection into SelectionStore in between.
 * Tests then read the three text views through shown and pick dialog rows through choose. choose
 * returns the rows each dialog offered, so a test checks both the offered list and the result.
 * Every test assigns server so that tearDown can stop it.
 */
package com.jaltetec.didgah.inventory.solrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AccountHelper;
import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.MainActivity;
import selectionstore.SelectionStore;
import solrabex.select.FinancialActivityType;
import solrabex.select.FinancialDepartment;
import solrabex.select.FinancialSelection;
import solrabex.select.FiscalYear;
import solrabex.select.SelectInitialDataFragment;
import standin.BaseAppStandIn;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SelectInitialDataActivityTest {

    /**
     * Keys that theStoredSelectionIsRestoredFirst stores; the screen must show them as Head
     * office, Trading and 1402.
     */
    private static final String HEAD_OFFICE = "d0000000-0000-0000-0000-000000000001";
    private static final String TRADING = "a0000000-0000-0000-0000-000000000011";
    private static final String YEAR_1402 = "f0000000-0000-0000-0000-000000001402";

    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Departments come from the server with the user's last selection; another department chosen
     * in its dialog is submitted: the server keeps it for the session, the app stores it, and the
     * main screen opens.
     */
    @Test
    public void aChangedSelectionIsSubmittedAndSaved() throws Exception {
        server = Host.standIns();
        SelectInitialDataActivity activity = open(null);
        SelectInitialDataFragment fragment = activity.fragment;
        assertEquals(Arrays.asList("Head office", "Trading", "1403"), shown(fragment));

        // The returned rows show that exactly two departments are offered, in this order.
        assertEquals(Arrays.asList("Head office", "Tabriz branch"), choose(fragment.departmentText, "Tabriz branch"));
        // Tabriz branch resets both lower levels: its first activity type is Manufacturing and
        // that type's last year is 1403.
        assertEquals(Arrays.asList("Tabriz branch", "Manufacturing", "1403"), shown(fragment));
        fragment.selectButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still read it.
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Application app = RuntimeEnvironment.getApplication();
        // The session cookie is the auth token AccountManager keeps for the app's account under
        // BaseAppStandIn.TOKEN_TYPE; server.selection reads what the server kept for that session.
        String cookie = AccountManager.get(app).peekAuthToken(AccountHelper.getAccount(app), BaseAppStandIn.TOKEN_TYPE);
        List<String> tabriz = Arrays.asList("d0000000-0000-0000-0000-000000000002",
                "a0000000-0000-0000-0000-000000000021", "f0000000-0000-0000-0000-000000021403");
        // The server holds the department, activity type and fiscal year GUIDs in that order.
        assertEquals(tabriz, server.selection(cookie));
        // SelectionStore must hold the same three GUIDs as the server.
        FinancialSelection stored = SelectionStore.load(app);
        assertEquals(tabriz, Arrays.asList(stored.department.guid, stored.activityType.guid, stored.fiscalYear.guid));
        // The stored department keeps its name as well as its guid.
        assertEquals("Tabriz branch", stored.department.name);
    }

    /**
     * A department choice takes its first activity type and that type's last fiscal year; an
     * activity type choice takes its last fiscal year; a fiscal year choice changes only the year.
     */
    @Test
    public void eachChoiceResetsTheLevelsBelowIt() throws Exception {
        server = Host.standIns();
        SelectInitialDataFragment fragment = open(null).fragment;

        // Changing the year first shows that a year choice leaves the department and activity type
        // as they were.
        choose(fragment.fiscalYearText, "1402");
        assertEquals(Arrays.asList("Head office", "Trading", "1402"), shown(fragment));
        // Choosing Services drops the 1402 picked above and takes that type's last year, 1403.
        choose(fragment.activityTypeText, "Services");
        assertEquals(Arrays.asList("Head office", "Services", "1403"), shown(fragment));
        // Re-picking the department that is already chosen still resets the lower levels, so
        // Trading replaces Services.
        assertEquals(Arrays.asList("Head office", "Tabriz branch"), choose(fragment.departmentText, "Head office"));
        assertEquals(Arrays.asList("Head office", "Trading", "1403"), shown(fragment));
        assertTrue(fragment.selectButton.isEnabled());
    }

    /** The selection stored on this device is restored before the server's last one. */
    @Test
    public void theStoredSelectionIsRestoredFirst() throws Exception {
        server = Host.standIns();
        // Only guids are set, so the names shown must come from the departments the server sends;
        // 1402 wins over the server's last year, 1403.
        FinancialSelection stored = new FinancialSelection();
        stored.department = new FinancialDepartment();
        stored.department.guid = HEAD_OFFICE;
        stored.activityType = new FinancialActivityType();
        stored.activityType.guid = TRADING;
        stored.fiscalYear = new FiscalYear();
        stored.fiscalYear.guid = YEAR_1402;

        assertEquals(Arrays.asList("Head office", "Trading", "1402"), shown(open(stored).fragment));
    }

    /**
     * With no last selection the first department and activity type and the last fiscal year are
     * shown; a department without activity types leaves the levels below empty, their dialogs
     * closed and Select disabled.
     */
    @Test
    public void anEmptySelectionCannotBeSubmitted() throws Exception {
        // Builds a data file from ServerStandIn.EXAMPLE_DATA that has no lastSelected and has one
        // more department whose FinancialActivityTypes array is empty.
        JsonObject data = JsonParser.parseString(Files.readString(ServerStandIn.EXAMPLE_DATA)).getAsJsonObject();
        data.remove("lastSelected");
        JsonObject closed = new JsonObject();
        closed.addProperty("DepartmentID", "d0000000-0000-0000-0000-000000000003");
        closed.addProperty("Title", "Closed branch");
        closed.add("FinancialActivityTypes", new JsonArray());
        data.getAsJsonArray("departments").add(closed);
        Path file = Files.createTempFile("no-last-selection", ".json");
        Files.writeString(file, new Gson().toJson(data), StandardCharsets.UTF_8);
        // The server is started from that temporary file instead of through Host.standIns, so it
        // must be installed into the application here.
        server = ServerStandIn.start(file);
        BaseAppStandIn.install(RuntimeEnvironment.getApplication(), server);

        SelectInitialDataFragment fragment = open(null).fragment;
        assertEquals(Arrays.asList("Head office", "Trading", "1403"), shown(fragment));
        choose(fragment.departmentText, "Closed branch");
        // Both lower levels are emptied rather than left showing Head office's values.
        assertEquals(Arrays.asList("Closed branch", "", ""), shown(fragment));
        assertFalse(fragment.selectButton.isEnabled());
        // Keeps the department dialog as the latest one; a dialog opened by either lower level
        // would replace it.
        Dialog departments = ShadowDialog.getLatestDialog();
        fragment.activityTypeText.performClick();
        fragment.fiscalYearText.performClick();
        // Lets any dialog those clicks could post appear before the check.
        Host.settle();
        assertSame(departments, ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the screen past the first start after sign-in (which clears local data and restarts
     * it), with the given selection stored, and waits for the departments.
     */
    private static SelectInitialDataActivity open(FinancialSelection stored) throws Exception {
        // The empty Intent gives the first start, and a stored selection is saved through that
        // activity before Host.follow moves on to the restarted one.
        SelectInitialDataActivity first = Host.launch(SelectInitialDataActivity.class, new Intent());
        if (stored != null) {
            SelectionStore.save(first, stored);
        }
        SelectInitialDataActivity activity = (SelectInitialDataActivity) Host.follow(first);
        // 0 is View.VISIBLE; the screen's content view must become visible before a test reads it.
        assertTrue(Host.waitFor(() -> activity.fragment.contentView.getVisibility() == 0));
        return activity;
    }

    private static List<String> shown(SelectInitialDataFragment fragment) {
        // Reads in the order department, activity type, fiscal year, which is the order every
        // assertion uses.
        return Arrays.asList(fragment.departmentText.getText().toString(),
                fragment.activityTypeText.getText().toString(), fragment.fiscalYearText.getText().toString());
    }

    /** Opens the level's choice dialog, picks the item, and returns the items it offered. */
    private static List<String> choose(TextView level, String item) throws Exception {
        // The dialog already current before the click is kept, so the wait accepts only a newly
        // opened dialog and not one left from an earlier choice.
        Dialog before = ShadowDialog.getLatestDialog();
        level.performClick();
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        ListAdapter adapter = list.getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are compared by toString, the same way the chosen item is matched and the shown
            // texts are checked.
            items.add(adapter.getItem(i).toString());
        }
        // The item must be among the offered rows; otherwise indexOf gives -1.
        int position = items.indexOf(item);
        // The row's view, its position and the position again as its id are passed, as a tap on
        // the list would pass them.
        list.performItemClick(adapter.getView(position, null, list), position, position);
        // Waiting until the dialog closes makes sure the pick has taken effect before the caller
        // reads the texts.
        assertTrue(Host.waitFor(() -> !dialog.isShowing()));
        return items;
    }
}
