package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import app.account.AccountHelper;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import core.AppModule;
import selectionstore.SelectionStore;
import solrabex.select.FinancialSelection;
import standin.BaseAppStandIn;
import standin.ServerStandIn;

/**
 * Session and transport, through select initial data: its department list (a GET) and its
 * submitted selection (a POST) meet what the server stand-in is asked to answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHandlerTest {

    private static final String DEPARTMENTS = "GetSolraBexInfo";
    /**
     * The moves below put a new prefix in front of this path and query.
     */
    private static final String DEPARTMENTS_QUERY = "/Configuration/Configuration/GetSolraBexInfo?softwareGuid=c27421b8-0f80-4e67-8fec-d49cec05a251";

    private ServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
        app = RuntimeEnvironment.getApplication();
        // Past the first start after sign-in, which would restart the screen.
        Host.pastFirstStart();
    }

    @After
    public void tearDown() {
        // The setting is static and shared by every test, so it is restored.
        HttpURLConnection.setFollowRedirects(true);
        server.stop();
    }

    /**
     * The server moves the submitted selection (307) to a new place and a new session, its old one
     * ended: the app keeps the new cookie as the account's token and sends the same POST, with
     * that cookie, to the new place.
     */
    @Test
    public void aMovedRequestIsSentAgainWithTheCookieItBrought() throws Exception {
        // The host's HTTP stack, like a device's for a POST, leaves the move to the app.
        HttpURLConnection.setFollowRedirects(false);
        SelectInitialDataActivity activity = open();
        // The button is enabled once the department load has finished.
        assertTrue(Host.waitFor(() -> activity.fragment.selectButton.isEnabled()));
        // All sessions end first, so the moved POST succeeds only with the cookie the move brings.
        server.expireSessions();
        String cookie = server.issueSession();
        String moved = "/api/didgah/core/common/Configuration/Configuration/SetSolraBexInfo";
        // The cookie is followed by attributes; only the cookie itself may become the token.
        server.answerNext("SetSolraBexInfo", 307, "Location", server.url() + moved, "Set-Cookie", cookie + " path=/; HttpOnly");

        activity.fragment.selectButton.performClick();
        // A saved selection shows that the moved POST was answered.
        assertTrue(Host.waitFor(() -> SelectionStore.load(app) != null));
        assertEquals(cookie, token());
        assertTrue(server.requests().contains("POST " + moved));
    }

    /** 301, 307 and 308 each send the same GET again to their Location. */
    @Test
    public void eachMoveIsFollowed() throws Exception {
        HttpURLConnection.setFollowRedirects(false);
        List<String> moves = Arrays.asList("/api/didgah/core/common/Version/V1", "/api/didgah/core/common/Version/V2",
                "/api/didgah/core/common");
        // Queued answers are used in order, so the load moves three times in a row.
        server.answerNext(DEPARTMENTS, 301, "Location", server.url() + moves.get(0) + DEPARTMENTS_QUERY);
        server.answerNext(DEPARTMENTS, 307, "Location", server.url() + moves.get(1) + DEPARTMENTS_QUERY);
        server.answerNext(DEPARTMENTS, 308, "Location", server.url() + moves.get(2) + DEPARTMENTS_QUERY);

        SelectInitialDataActivity activity = open();
        assertTrue(Host.waitFor(() -> activity.fragment.departments != null));
        for (String move : moves) {
            // Requests are recorded without their query string.
            assertTrue(server.requests().contains("GET " + move + DEPARTMENTS_QUERY.replaceFirst("\\?.*", "")));
        }
    }

    /** A 408 sends the request again, as often as it comes. */
    @Test
    public void aTimedOutRequestIsSentAgain() throws Exception {
        server.answerNext(DEPARTMENTS, 408);
        server.answerNext(DEPARTMENTS, 408);

        SelectInitialDataActivity activity = open();
        assertTrue(Host.waitFor(() -> activity.fragment.departments != null));
        // Two timeouts plus the request that succeeds make 3.
        assertEquals(3, server.requests().stream().filter(r -> r.endsWith(DEPARTMENTS)).count());
    }

    /** A 401 (the session ended) gets a new token from the base app, and the request is sent again. */
    @Test
    public void anEndedSessionIsRenewed() throws Exception {
        String old = token();
        // With the sessions ended, the first load gets a 401.
        server.expireSessions();

        SelectInitialDataActivity activity = open();
        assertTrue(Host.waitFor(() -> activity.fragment.departments != null));
        assertNotEquals(old, token());
        // The department the server returns once the session is renewed.
        assertEquals("Head office", activity.fragment.departmentText.getText().toString());
    }

    /** remote-wipe removes the account, tells the suite's apps and restarts. */
    @Test
    public void aRemoteWipeRemovesTheAccount() throws Exception {
        // The remote-wipe header arrives on a 500 answer.
        server.answerNext(DEPARTMENTS, 500, "remote-wipe", "true");

        assertRestarted(open());
        assertNull(AccountHelper.getAccount(app));
        Intent broadcast = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.jaltetec.didgah.common.COMMON_RECEIVER".equals(i.getAction())
                        && BaseAppStandIn.PACKAGE.equals(i.getPackage()))
                .findFirst().orElseThrow();
        assertEquals(1, broadcast.getIntExtra("key_mode", 0));
    }

    /**
     * ClearCache clears the data, marks the configuration changed for the other apps, clears the
     * session's abandon flag on the server and restarts.
     */
    @Test
    public void clearCacheClearsAndRestarts() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_financial_department", "[]").commit();
        server.answerNext(DEPARTMENTS, 500, "ClearCache", "true");

        assertRestarted(open());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("key_financial_department"));
        // This app is not marked, while ESS is.
        assertFalse(AccountHelper.hasModule(app, "config_changed", AppModule.INVENTORY, true));
        assertTrue(AccountHelper.hasModule(app, "config_changed", AppModule.ESS, false));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST ") && r.endsWith("/ClearSessionAbandonFlag")));
    }

    /** A CacheTime other than the one the app started with logs out: all data cleared, restart. */
    @Test
    public void aChangedCacheTimeLogsOut() throws Exception {
        ((BaseApplication) app).cacheTime = "638400000000000000";
        SelectionStore.save(app, new FinancialSelection());
        server.answerNext(DEPARTMENTS, 500, "CacheTime", "638500000000000000");

        assertRestarted(open());
        assertNull(SelectionStore.load(app));
        // This app is not marked for logout, while ESS is.
        assertFalse(AccountHelper.hasModule(app, "force_logout", AppModule.INVENTORY, true));
        assertTrue(AccountHelper.hasModule(app, "force_logout", AppModule.ESS, false));
    }

    /** Without a network nothing is sent; the screen shows the no-connection snackbar. */
    @Test
    public void noConnectionShowsTheSnackbar() throws Exception {
        // No active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The host's frames wait, so the snackbar's timeout does not run out while the test looks.
        ShadowChoreographer.setPaused(true);

        SelectInitialDataActivity activity = Robolectric.buildActivity(SelectInitialDataActivity.class, new Intent()).setup().get();
        assertTrue(Host.waitFor(() -> Host.find(activity.getWindow().getDecorView(), SnackbarContentLayout.class) != null));
        SnackbarContentLayout snackbar = Host.find(activity.getWindow().getDecorView(), SnackbarContentLayout.class);
        assertEquals(app.getString(R.string.error_no_connection), snackbar.getMessageView().getText().toString());
        // The snackbar replaces the error dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog"));
        assertFalse(server.requests().stream().anyMatch(r -> r.endsWith(DEPARTMENTS)));
    }

    /** Select initial data, its department load sent. */
    private static SelectInitialDataActivity open() throws Exception {
        return Host.launch(SelectInitialDataActivity.class, new Intent());
    }

    private String token() {
        return AccountManager.get(app).peekAuthToken(AccountHelper.getAccount(app), BaseAppStandIn.TOKEN_TYPE);
    }

    private static void assertRestarted(Activity activity) throws InterruptedException {
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The restart opens the same screen again.
        assertEquals(SelectInitialDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
