/*
 * Checks the broadcast that resets the account's local data. After each broadcast the test waits
 * for the account to be flagged config_changed for the inventory module. It then checks whether
 * the client configuration key and the ware_houses rows are gone. setUp seeds both pieces of local
 * data and installs a WorkManager that runs on the calling thread, so any work the receiver
 * enqueues finishes inside the test. Clearing depends on whether the stored login_time differs
 * from the account's login time, or whether the account is missing.
 */
package com.jaltetec.didgah.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jaltetec.didgah.inventory.Host;

import app.account.AccountHelper;
import core.AppModule;
import database.DatabaseHelper;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommonReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * client_config holds key_latest_version, and the removal of that key is the sign that local
     * data was cleared.
     */
    private final SharedPreferences config = app.getSharedPreferences("client_config", 0);
    /**
     * client_persist_config holds login_time, which is compared with the account's login time to
     * tell a new sign-in from the same one.
     */
    private final SharedPreferences persist = app.getSharedPreferences("client_persist_config", 0);
    private ServerStandIn server;
    private SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        // Host.standIns drops any earlier AuthSession so its request queue starts anew on this
        // test's application, then installs the base app signed in on the server.
        server = Host.standIns();
        // WorkManager keeps its instance in statics that outlive a test's application: each test
        // gets its own (in-memory database), which runs the work at once.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // Local data: the client configuration and a warehouse in the database.
        config.edit().putInt("key_latest_version", 4).commit();
        // The writable handle kept here is the one the assertions query after each broadcast to
        // count ware_houses rows.
        database = DatabaseHelper.getInstance(app).getWritableDatabase();
        ContentValues warehouse = new ContentValues();
        warehouse.put("guid", "e0000000-0000-0000-0000-000000000001");
        // One row gives the clearing something to remove, so a count of zero proves the table was
        // emptied.
        database.insert("ware_houses", null, warehouse);
    }

    @After
    public void tearDown() {
        // Removing the delegate lets the next test's setUp install a fresh WorkManager instead of
        // reusing one bound to this application.
        WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    @Test
    public void theResetBroadcastClearsTheDataOfAnEarlierSignInAndMarksTheConfigurationChanged() throws Exception {
        // A login time of "1" differs from the account's, so the broadcast sees an earlier
        // sign-in.
        persist.edit().putString("login_time", "1").commit();
        broadcast();
        // Host.waitFor runs the main looper in 20 ms steps for up to ten seconds until the
        // inventory module appears under config_changed.
        assertTrue(Host.waitFor(() -> AccountHelper.hasModule(app, "config_changed", AppModule.INVENTORY, false)));
        // Both pieces of local data from setUp must be gone: the version key and the single
        // warehouse row.
        assertTrue(Host.waitFor(() -> !config.contains("key_latest_version") && DatabaseUtils.queryNumEntries(database, "ware_houses") == 0));
        // After clearing, the stored login time is brought up to the account's, so a later
        // broadcast would count as the same sign-in.
        assertEquals(AccountHelper.getLoginTime(app), persist.getString("login_time", null));
    }

    /** The same sign-in keeps the data; with the account gone it is cleared. */
    @Test
    public void onlyAnotherSignInOrNoAccountClearsTheData() throws Exception {
        // Storing the account's own login time marks this as the same sign-in, so the data must
        // survive.
        persist.edit().putString("login_time", AccountHelper.getLoginTime(app)).commit();
        broadcast();
        assertTrue(Host.waitFor(() -> AccountHelper.hasModule(app, "config_changed", AppModule.INVENTORY, false)));
        // The value 4 from setUp is still there, so no clearing happened even though the flag was
        // set.
        assertEquals(4, config.getInt("key_latest_version", 0));
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "ware_houses"));

        // With the account removed there is no login time to match, and the next broadcast is
        // expected to clear.
        AccountManager.get(app).removeAccountExplicitly(AccountHelper.getAccount(app));
        broadcast();
        assertTrue(Host.waitFor(() -> !config.contains("key_latest_version") && DatabaseUtils.queryNumEntries(database, "ware_houses") == 0));
    }

    private void broadcast() {
        // Setting the package limits delivery to this app's receivers, and both tests send
        // key_mode 1.
        app.sendBroadcast(new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER").setPackage(app.getPackageName()).putExtra("key_mode", 1));
    }
}
