/*
 * Checks the update notice that DialogState.checkForUpdate gives for several installed version
 * codes against the server's release list. check clears the client_config preferences and starts
 * the check with a callback that keeps the notice and fails the test on any error. It then waits
 * until key_latest_version is stored and returns the notice, so it relies on the callback having
 * run by then.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jaltetec.didgah.inventory.Host;

import async.OperationException;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DialogStateTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The example's releases are 1 to 4, and versions below 1 may no longer run. */
    @Test
    public void onlyANewerVersionIsNoticedAndOneBelowTheMinimumIsForced() throws Exception {
        // At the latest version, 4, there is nothing to notice, and the callback receives null.
        assertNull(check(4));

        DialogState notice = check(3);
        assertTrue(notice.hasNewVersion);
        assertFalse(notice.finishActivity);
        List<Boolean> newer = new ArrayList<>();
        for (ReleaseInfo release : notice.releases)
            newer.add(release.isNewer);
        // With version 3 installed, only the first release is marked newer, so the list runs from
        // release 4 down.
        assertEquals(Arrays.asList(true, false, false, false), newer);

        // Version 0 is below the minimum of 1, so the notice asks to finish the activity.
        assertTrue(check(0).finishActivity);
    }

    /** The notice the check gives the installed versionCode, null when none; the latest version is kept. */
    private static DialogState check(int versionCode) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences config = app.getSharedPreferences("client_config", 0);
        // commit writes synchronously, so no latest version stored by an earlier check can end the
        // wait below.
        config.edit().clear().commit();
        // A one-element array lets the anonymous callback hand the notice back.
        DialogState[] notice = new DialogState[1];
        DialogState.checkForUpdate(app, new DialogState.UpdateCallback() {
            @Override
            public void onAppUpdateReceived(int requestCode, DialogState state) {
                notice[0] = state;
            }

            @Override
            public void onExceptionOccurred(int requestCode, OperationException exception) {
                throw new AssertionError(exception);
            }
        }, versionCode, false);
        // The check ends asynchronously, and the stored latest version is the sign that it has
        // finished.
        assertTrue(Host.waitFor(() -> config.contains("key_latest_version")));
        assertEquals(4, config.getInt("key_latest_version", 0));
        return notice[0];
    }
}
