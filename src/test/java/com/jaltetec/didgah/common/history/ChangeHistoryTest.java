/*
 * Drives the app-update notice and the release history screen against the server's example data.
 * The first test passes the first-start gate and waits for the update dialog on the main screen.
 * It checks that the dialog's positive button opens the store listing, then opens the history from
 * the navigation drawer and reads the date shown for release 4. The second test writes GREGORIAN
 * as calendar_type into the client cache's config provider before launching the history directly,
 * so the same release date appears in the Gregorian calendar.
 */
package com.jaltetec.didgah.common.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;

import cache.ClientCacheStore;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChangeHistoryTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The example's latest release (4, 2025-03-21) is newer than the installed version 3. */
    @Test
    public void theMainScreenNoticesTheNewVersionAndTheHistoryListsTheReleases() throws Exception {
        // The app has run since the sign-in: the account's login time is the one stored.
        Host.pastFirstStart();
        // Host.launch runs setup, gives the window focus and settles for about a second, so the
        // server's replies can arrive.
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // The dialog is added by tag only once the version check returns, so the test polls for it
        // instead of looking it up at once.
        assertTrue(Host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") != null));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's start of the store activity is posted, so the main looper is drained before
        // the next started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.jaltetec.didgah.inventory", shadowOf(main).getNextStartedActivity().getDataString());

        // A second main screen, launched after the dialog was handled, is used to check the
        // drawer's history item.
        MainActivity again = Host.launch(MainActivity.class, new Intent());
        MenuItem item = again.navigationView.getMenu().findItem(R.id.menu_navigation_drawer__item_changes_history);
        // The history item's action view must be visible, which is the drawer's sign that a
        // release newer than the installed version exists.
        assertEquals(View.VISIBLE, item.getActionView().getVisibility());

        again.navigationView.getMenu().performIdentifierAction(R.id.menu_navigation_drawer__item_changes_history, 0);
        // 700 ms of looper time lets the drawer's delayed navigation run before the started
        // history screen is followed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Host.follow takes the intent the main screen started and launches that activity.
        ChangeHistoryActivity history = (ChangeHistoryActivity) Host.follow(again);
        View decor = history.getWindow().getDecorView();
        // Jalali by default: Friday 1 Farvardin 1404, in the app's fa-IRN locale
        assertTrue(Host.waitFor(() -> Host.text(decor).contains("Version ۴ (new)\nجمعه، ۱ فروردین ۱۴۰۴\n")));
    }

    @Test
    public void theHistoryShowsGregorianDatesWhenTheBaseAppIsSetSo() throws Exception {
        ContentValues calendar = new ContentValues();
        calendar.put("key", "calendar_type");
        calendar.put("value", "GREGORIAN");
        // The calendar setting goes in through the ClientCacheStore config URI, before the history
        // screen is created.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ClientCacheStore.configUri, calendar);
        ChangeHistoryActivity history = Host.launch(ChangeHistoryActivity.class, new Intent());
        View decor = history.getWindow().getDecorView();
        // This is the same release as in the first test: 1 Farvardin 1404 is 21 March 2025, now
        // written in Gregorian with Persian digits and month name.
        assertTrue(Host.waitFor(() -> Host.text(decor).contains("Version ۴ (new)\nجمعه، ۲۱ مارس ۲۰۲۵\n")));
    }
}
