/*
 * Walks the launcher start to the main screen. SplashActivity is only created, because it starts
 * the next screen from onCreate, and each following screen is launched from the intent its
 * predecessor started. The first SelectInitialDataActivity restarts itself because this is the
 * first start after sign-in. The restarted one waits for the last selection from the server before
 * enabling its button, and submitting that selection opens MainActivity.
 */
package com.jaltetec.didgah.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Launcher → splash → select initial data (the first start after sign-in clears and restarts
     * it) → the last selection submitted → the main screen, its drawer naming the user.
     */
    @Test
    public void startReachesTheMainScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectInitialDataActivity.class.getName(), next.getComponent().getClassName());
        // A launcher start is not opened for editing, and using true as the default makes a
        // missing extra fail the check.
        assertFalse(next.getBooleanExtra("key_is_opened_for_edit", true));

        SelectInitialDataActivity first = Host.launch(SelectInitialDataActivity.class, next);
        // The intent is peeked, not taken, so it is left for Host.follow to consume next.
        Intent restart = shadowOf(first).peekNextStartedActivity();
        // The restart carries key_after_re_config, which marks the start that follows the
        // clearing.
        assertTrue(restart.getBooleanExtra("key_after_re_config", false));
        SelectInitialDataActivity select = (SelectInitialDataActivity) Host.follow(first);
        // The button stays disabled until the restored selection comes back from the server.
        assertTrue(Host.waitFor(() -> select.fragment.selectButton.isEnabled()));
        assertEquals("Head office", select.fragment.departmentText.getText().toString());

        select.fragment.selectButton.performClick();
        assertTrue(Host.waitFor(() -> shadowOf(select).peekNextStartedActivity() != null));
        MainActivity main = (MainActivity) Host.follow(select);
        // Host.text gathers the visible text one line per non-empty visible text view, so the
        // module title only has to appear somewhere on the screen.
        assertTrue(Host.text(main.getWindow().getDecorView()).contains("Stock control"));
        DrawerLayout drawer = Host.find(main.getWindow().getDecorView(), DrawerLayout.class);
        // The drawer is opened without animation and then settled, so its header text is visible
        // when Host.text reads it.
        drawer.openDrawer(GravityCompat.START, false);
        Host.settle();
        assertTrue(Host.text(drawer).contains(server.displayName()));
    }
}
