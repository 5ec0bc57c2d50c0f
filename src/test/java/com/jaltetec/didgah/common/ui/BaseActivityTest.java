/*
 * Exercises the start-up gate through each of its outcomes. The cases are a first start after
 * sign-in, a missing or old base app, server module versions, modules the account does not offer,
 * no account, and logout flags. Each test shapes the account's user data or the installed
 * packages, then launches a screen with Host.launch. It then checks either the message of a
 * showing dialog (dialogMessage) or a task-clearing restart at SelectInitialDataActivity
 * (assertRestarted). Every test except the first and the no-account one calls Host.pastFirstStart
 * first, since otherwise the first-start restart would come before the check under test.
 */
package com.jaltetec.didgah.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountHelper;
import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import selectionstore.SelectionStore;
import solrabex.select.FinancialSelection;
import standin.BaseAppStandIn;
import standin.ServerStandIn;

/**
 * The start-up gate every screen runs in onStart. SelectInitialDataActivity, the screen the app
 * opens with, answers a failed check with a dialog (as a launcher start); other screens restart at
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private ServerStandIn server;
    private Application app;
    /**
     * This is the account Host.standIns signed the base app in with; the tests edit its user data
     * to steer the gate.
     */
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
        app = RuntimeEnvironment.getApplication();
        account = AccountHelper.getAccount(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The first start after a sign-in clears the local data and restarts at select initial data;
     * the next start passes the gate and the screen gets ready.
     */
    @Test
    public void aNewSignInRestartsThenTheScreenStarts() throws Exception {
        // This saved selection is what the first-start clearing must remove.
        SelectionStore.save(app, new FinancialSelection());
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // There is no pastFirstStart, so no stored login time matches the account's and this start
        // is the first after sign-in.
        assertRestarted(main);
        assertNull(SelectionStore.load(app));
        // The cleared start leaves the avatar text empty because the screen did not get ready.
        assertEquals("", main.avatarView.getText().toString());

        // The first start stored the account's login time, so this launch passes the gate and the
        // avatar text is filled.
        main = Host.launch(MainActivity.class, new Intent());
        assertEquals("S.K", main.avatarView.getText().toString());
    }

    /** No base app, or one older than 20800: its link dialog, or a restart for other screens. */
    @Test
    public void aMissingOrOldBaseAppOffersItsLink() throws Exception {
        Host.pastFirstStart();
        // Version 20799 is one below 20800, so the package is present but too old.
        BaseAppStandIn.installPackage(app, 20799);
        // This confirms the package really is installed, so the dialog that follows is about its
        // age, not its absence.
        assertNotNull(app.getPackageManager().getLaunchIntentForPackage(BaseAppStandIn.PACKAGE));
        Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_didgah_not_installed__message), dialogMessage());

        BaseAppStandIn.uninstallPackage(app);
        // The reset makes dialogMessage read the dialog from this launch, not the one from the
        // earlier launch.
        ShadowDialog.reset();
        Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_didgah_not_installed__message), dialogMessage());
        // MainActivity answers the same failed check with a restart instead of a dialog.
        assertRestarted(Host.launch(MainActivity.class, new Intent()));
    }

    /**
     * Server versions only newer than the app's ("S"): the app-update dialog, whose Yes opens the
     * store; only older ("C"): the server-update dialog.
     */
    @Test
    public void theServersVersionsDecideTheUpdateDialogs() throws Exception {
        Host.pastFirstStart();
        // A far-future inventory version makes the server's version newer than the app's.
        setModuleVersions("V20990101");
        SelectInitialDataActivity activity = Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_app_must_update__message), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store intent is started only after the click is handled, so the test polls for it.
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jaltetec.didgah.inventory", store.getDataString());

        // An old inventory version makes the server's version older than the app's, which leads to
        // the server-update dialog instead.
        setModuleVersions("V20100101");
        Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_server_must_update__message), dialogMessage());
    }

    /** The account's modules lack Inventory, or offer it with only kernel and common. */
    @Test
    public void aModuleNotOfferedIsNotAvailable() throws Exception {
        Host.pastFirstStart();
        // Only ESS is offered here, with no INVENTORY entry at all.
        AccountManager.get(app).setUserData(account, "availableModules", "{\"mobileAvailableModules\":{\"ESS\":[\"KERNEL\",\"COMMON\"]}}");
        Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_software_not_available__message), dialogMessage());

        ShadowDialog.reset();
        // INVENTORY is listed but with only KERNEL and COMMON, which the gate also refuses.
        AccountManager.get(app).setUserData(account, "availableModules", "{\"mobileAvailableModules\":{\"INVENTORY\":[\"KERNEL\",\"COMMON\"]}}");
        Host.launch(SelectInitialDataActivity.class, new Intent());
        assertEquals(app.getString(R.string.dialog_software_not_available__message), dialogMessage());
    }

    @Test
    public void noAccountOpensTheAccountChooser() throws Exception {
        // With the account removed, the screen asks for an account instead of running the other
        // checks.
        AccountManager.get(app).removeAccountExplicitly(account);
        SelectInitialDataActivity activity = Host.launch(SelectInitialDataActivity.class, new Intent());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser must be started for a result under exactly this request code.
        assertEquals(65535, chooser.requestCode);
        assertEquals("ir.jaltetec.didgah", chooser.intent.getStringArrayExtra("allowableAccountTypes")[0]);
    }

    /**
     * config_changed for this app (local data kept) and force_logout (local data cleared) each
     * restart at select initial data and take this app off the flag's list.
     */
    @Test
    public void logoutFlagsRestartAtSelectInitialData() throws Exception {
        Host.pastFirstStart();
        SelectionStore.save(app, new FinancialSelection());
        // Two modules are flagged, and this app must remove only INVENTORY.
        AccountManager.get(app).setUserData(account, "config_changed", "[\"INVENTORY\",\"ESS\"]");
        assertRestarted(Host.launch(MainActivity.class, new Intent()));
        // ESS stays in the list, because the app takes off only its own entry.
        assertEquals("[\"ESS\"]", AccountManager.get(app).getUserData(account, "config_changed"));
        // config_changed keeps local data, so the saved selection survives.
        assertNotNull(SelectionStore.load(app));

        AccountManager.get(app).setUserData(account, "force_logout", "[\"INVENTORY\"]");
        assertRestarted(Host.launch(MainActivity.class, new Intent()));
        // force_logout is left as an empty list rather than a removed key.
        assertEquals("[]", AccountManager.get(app).getUserData(account, "force_logout"));
        // force_logout, unlike config_changed, clears the saved selection.
        assertNull(SelectionStore.load(app));
    }

    /**
     * Swaps the quoted V20230509 entry in the server's module versions JSON for the given value
     * and stores the result on the account for the gate to compare.
     */
    private void setModuleVersions(String inventory) {
        AccountManager.get(app).setUserData(account, "moduleVersions",
                server.moduleVersionsJson().replace("\"V20230509\"", "\"" + inventory + "\""));
    }

    private static void assertRestarted(Activity activity) {
        // getNextStartedActivity consumes the intent, so each launch's restart is checked once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SelectInitialDataActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is what makes this a restart rather than a plain move to
        // another screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    private static String dialogMessage() {
        // This reads the latest dialog Robolectric recorded, and the check after it fails if that
        // dialog is no longer showing.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return message.getText().toString();
    }
}
