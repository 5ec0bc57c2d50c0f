/*
 * Robolectric tests of how a failed server call on the select-initial-data screen becomes an error
 * dialog. Each test queues answers on the test server with answerNext, opens the activity, and
 * polls with Host.waitFor until the fragment tagged server_error_handler_tag_error_dialog is
 * showing; message reads that dialog's body text. refusal builds the same kind of
 * OperationException directly: a Volley error whose 500 response body carries a reference code and
 * a software guid. That lets getErrorMessage and handle be called with no network. setUp gets the
 * server and tearDown stops it.
 */
package app.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.dispatch.ErrorDialogFragment;
import async.OperationException;
import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import standin.ServerStandIn;

/**
 * Server errors on select initial data: its department load refused with the error the server
 * stand-in is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerErrorHandlerTest {

    private static final String KERNEL = "00000000-0000-0000-0000-000000000000";
    /**
     * The lowercase form of this guid still selects error_common_5 in messagesGoByGuidAndCode, so
     * the guid is matched without regard to case.
     */
    private static final String COMMON = "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC";
    /**
     * Last segment of the department-load path; requests are counted with endsWith on it.
     */
    private static final String DEPARTMENTS = "GetSolraBexInfo";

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
        server.stop();
    }

    /**
     * A refusal shows the app's message for its code in the error dialog; a second error while it
     * is up adds no other dialog.
     */
    @Test
    public void aRefusalShowsOneErrorDialog() throws Exception {
        // Two refusals are queued in order. The first answers the load made on open, the second
        // the reload after stop and start.
        server.answerNext(DEPARTMENTS, 500, 5, KERNEL);
        server.answerNext(DEPARTMENTS, 500, 5, COMMON);
        ActivityController<SelectInitialDataActivity> controller = open();
        ErrorDialogFragment dialog = errorDialog(controller.get());
        assertEquals(app.getString(R.string.error), dialog.title);
        assertEquals(app.getString(R.string.error_general5), message(dialog));

        // Restarting the screen sends the department load again. The wait needs both the second
        // request and the fragment's loading flag cleared, so the second refusal has been handled
        // before any dialog is counted.
        controller.stop().start();
        assertTrue(Host.waitFor(() -> server.requests().stream().filter(r -> r.endsWith(DEPARTMENTS)).count() == 2
                && !controller.get().fragment.loading));
        // Runs any work still pending, so a second dialog posted late would be caught by the count
        // below.
        Host.settle();
        assertEquals(app.getString(R.string.error_general5), message(errorDialog(controller.get())));
        // Exactly one ErrorDialogFragment may be attached; the second error must not add another.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ErrorDialogFragment).count());
    }

    /** An error reported after the screen has stopped is shown when it starts again. */
    @Test
    public void anErrorWhileStoppedShowsOnReturn() throws Exception {
        ActivityController<SelectInitialDataActivity> controller = open();
        // The activity is paused and stopped before handle runs, so the error arrives while it is
        // stopped.
        controller.pause().stop();
        new ServerErrorHandler().handle(controller.get(), refusal(5, KERNEL), null);
        // Runs what handle posted to the main thread while the screen is still stopped.
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is only looked for after start and resume bring the screen back.
        controller.start().resume();
        assertEquals(app.getString(R.string.error_general5), message(errorDialog(controller.get())));
    }

    /**
     * The message: the code's text under the kernel's or the common module's guid, the default for
     * a code without text or another guid; timeouts and no connection have their own.
     */
    @Test
    public void messagesGoByGuidAndCode() throws Exception {
        // getErrorMessage is called directly here, so no server answer is queued; each refusal is
        // decoded from its JSON body alone.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServerErrorHandler handler = new ServerErrorHandler();

        assertEquals(app.getString(R.string.error_general5), handler.getErrorMessage(activity, refusal(5, KERNEL)));
        assertEquals(app.getString(R.string.error_common_5), handler.getErrorMessage(activity, refusal(5, COMMON.toLowerCase())));
        assertEquals(app.getString(R.string.error_general_39), handler.getErrorMessage(activity, refusal(39, KERNEL)));
        // Code 23 under the kernel guid has no text of its own here, so it falls back to the
        // default.
        assertEquals(app.getString(R.string.error__default_server_error), handler.getErrorMessage(activity, refusal(23, KERNEL)));
        assertEquals(app.getString(R.string.error__default_server_error), handler.getErrorMessage(activity, refusal(4, COMMON)));
        // An unknown guid gives the default even for code 5, which has text under the kernel guid.
        assertEquals(app.getString(R.string.error__default_server_error),
                handler.getErrorMessage(activity, refusal(5, "11111111-1111-1111-1111-111111111111")));
        assertEquals(app.getString(R.string.error__timeout_server_error), handler.getErrorMessage(activity, new OperationException(new TimeoutError())));
        // A 625 response with no body maps to the no-connection text, not to a server error text.
        assertEquals(app.getString(R.string.error_no_connection), handler.getErrorMessage(activity,
                new OperationException(new VolleyError(new NetworkResponse(625, null, false, 0L, null)))));
    }

    /**
     * Light-version codes 16 and 39 record key_trial_registered and offer the standard version:
     * requesting it posts the request (with the app's module) to the server; "Not now" sends none.
     */
    @Test
    public void theLightVersionOffersTheStandardVersion() throws Exception {
        server.answerNext(DEPARTMENTS, 500, 16, KERNEL);
        server.answerNext(DEPARTMENTS, 500, 39, KERNEL);
        ActivityController<SelectInitialDataActivity> controller = open();
        ErrorDialogFragment dialog = errorDialog(controller.get());
        assertEquals(app.getString(R.string.error_general16), message(dialog));
        // The light-version code must have set key_trial_registered in the client_config
        // preferences.
        assertTrue(app.getSharedPreferences("client_config", Context.MODE_PRIVATE).getBoolean("key_trial_registered", false));
        assertEquals(app.getString(R.string.dialog_light_version__button_negative),
                dialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // The positive button sends one standard-version request carrying the value 6.
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.waitFor(() -> server.standardVersionRequests().equals(Collections.singletonList(6))));

        controller.stop().start();
        ErrorDialogFragment second = errorDialog(controller.get());
        assertEquals(app.getString(R.string.error_general_39), message(second));
        // "Not now" on the second dialog closes it. After settling, the request list still holds
        // one entry, so declining sent nothing.
        second.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.waitFor(() -> !second.dialog.isShowing()));
        Host.settle();
        assertEquals(1, server.standardVersionRequests().size());
    }

    /**
     * setup creates, starts and resumes the activity, which starts its department load.
     */
    private static ActivityController<SelectInitialDataActivity> open() {
        return Robolectric.buildActivity(SelectInitialDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectInitialDataActivity.class)).setup();
    }

    /**
     * Polls until the tagged fragment exists and its dialog is showing, then looks it up again.
     * The assertTrue fails the test if the wait gives up.
     */
    private static ErrorDialogFragment errorDialog(FragmentActivity activity) throws InterruptedException {
        assertTrue(Host.waitFor(() -> {
            ErrorDialogFragment dialog = (ErrorDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("server_error_handler_tag_error_dialog");
            // The fragment's dialog field can be null before the dialog is built, so it is checked
            // before isShowing.
            return dialog != null && dialog.dialog != null && dialog.dialog.isShowing();
        }));
        return (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
    }

    private static String message(ErrorDialogFragment dialog) {
        // Reads the platform's android.R.id.message view, which holds the body text of an alert
        // dialog.
        return ((TextView) dialog.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The exception a refusal with this code and guid becomes. */
    private static OperationException refusal(int referenceCode, String softwareGuid) {
        // referenceCode and referenceSoftwareGuid choose the message in these tests; type and
        // returnValue are filled in but never asserted on.
        String body = "{\"type\":0,\"referenceCode\":" + referenceCode + ",\"returnValue\":\"refused\",\"referenceSoftwareGuid\":\"" + softwareGuid + "\"}";
        return new OperationException(new VolleyError(new NetworkResponse(500, body.getBytes(StandardCharsets.UTF_8), false, 0L, null)));
    }
}
