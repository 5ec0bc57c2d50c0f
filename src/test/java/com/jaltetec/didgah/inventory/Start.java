package com.jaltetec.didgah.inventory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import standin.ServerStandIn;

/**
 * Starts the app in its host (not a test; run it with {@code mvn test -Dtest=Start}): brings up
 * the server and base-app stand-ins on the example data, launches SplashActivity, follows the
 * screens the app starts, and writes each screen reached to target/screenshots with its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ServerStandIn server = Host.standIns();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The splash keeps its screen until it finishes (it starts the next screen in onCreate),
        // so it is only created: shown, its pre-draw hold would keep the host drawing for ever.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        int step = 0;
        show(activity, step);
        Intent next;
        // The step bound ends the walk if the screens keep starting each other in a cycle.
        while ((next = nextScreen(activity)) != null && step < 10) {
            // An intent with no component, or with one in another package, names no class this app
            // can load, so the walk stops there.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
                System.out.println("   (starts " + next + ", not a screen of the app)");
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Host.launch(type, next);
            show(activity, ++step);
            DrawerLayout drawer = Host.find(activity.getWindow().getDecorView(), DrawerLayout.class);
            if (drawer != null) {
                drawer.openDrawer(GravityCompat.START, false);
                Host.settle();
                System.out.println("   (drawer open)");
                show(activity, ++step);
            }
        }
        server.stop();
    }

    /**
     * The screen the activity started; on the select-initial-data screen that starts none, the
     * selection shown (the last one, restored from the server) is submitted first.
     */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        // Taking the intent removes it from the queue, so each started screen is followed once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null && activity instanceof SelectInitialDataActivity) {
            ((SelectInitialDataActivity) activity).fragment.selectButton.performClick();
            // Settling lets the submit finish and start the next screen before the queue is read
            // again.
            Host.settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static void show(Activity activity, int step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Files sort in step order, e.g. 0-SplashActivity.png before
        // 1-SelectInitialDataActivity.png.
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
        // Each line of the screen text is indented three spaces under its heading.
        System.out.print(Host.text(decor).replaceAll("(?m)^", "   "));
        // A decor never laid out, such as the splash that is only created, has zero size, and no
        // bitmap can be made with a zero width or height.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            new File("target/screenshots").mkdirs();
            try (OutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
                // PNG is lossless, so the quality argument is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
