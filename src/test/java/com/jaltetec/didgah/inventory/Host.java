package com.jaltetec.didgah.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.AccountHelper;
import app.network.AuthSession;
import standin.BaseAppStandIn;
import standin.ServerStandIn;

/**
 * The host's part shared by the start and the tests: the stand-ins on the example data, screens
 * built with Robolectric's ActivityController, and waiting for the app's requests to come back.
 */
public final class Host {

    private Host() {
    }

    /** The server stand-in on the example data, and the base app signed in on it. */
    public static ServerStandIn standIns() throws IOException {
        // Each test has a new application while the app's statics stay: the app's request queue
        // starts anew on it, as in a new process.
        if (AuthSession.instance != null) {
            // The earlier queue is stopped before it is dropped, so it stops serving the previous
            // application.
            AuthSession.instance.requestQueue.stop();
            AuthSession.instance = null;
        }
        ServerStandIn server = ServerStandIn.start(ServerStandIn.EXAMPLE_DATA);
        BaseAppStandIn.install(RuntimeEnvironment.getApplication(), server);
        return server;
    }

    /**
     * Stores the account's login time as the last start's, as after an earlier start: a screen
     * then passes the first start after sign-in, which clears local data and restarts.
     */
    public static void pastFirstStart() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).edit()
                .putString("login_time", AccountHelper.getLoginTime(app)).commit();
    }

    /**
     * Creates, starts, resumes and shows the screen the intent names, with the window focus a
     * shown screen has on a device (dropdowns open only then), then lets it settle.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        // setup() runs create, start, postCreate, resume and makes the window visible.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().windowFocusChanged(true).get();
        settle();
        return activity;
    }

    /** The screen the activity started, shown. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when the activity started nothing.
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, next);
    }

    /**
     * Lets the app's requests come back from the server stand-in and their results show; the main
     * looper's clock moves on with the time waited, so delayed posts run.
     */
    public static void settle() throws InterruptedException {
        // 40 rounds of 25 ms, about one second each of looper clock and of real time. The sleep
        // gives background threads time to answer.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** Runs the main looper until the condition holds (at most ten seconds); returns it. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline. The condition is checked after each idle, so it is tested at least
        // once and once more after the deadline passes.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Depth first in child order, the view itself included. Returns the first match, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible text of a view tree, one line a text view. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree. Empty text views add no
        // line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
