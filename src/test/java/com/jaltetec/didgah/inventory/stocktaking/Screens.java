package com.jaltetec.didgah.inventory.stocktaking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.Host;
import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.SplashActivity;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.stocktaking.StocktakingFragment;
import stocktaking.actions.ActionsFragment;

/**
 * The stocktaking screens as a user reaches them: the start (splash, the selection shown on the
 * select-initial-data screen submitted), the main screen, the stocktaking list, the detail and the
 * counting screen.
 */
public final class Screens {

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private Screens() {
    }

    /**
     * Walks from the splash screen to the main screen the way a user would, submitting the
     * initial-data selection on the way.
     */
    public static MainActivity main() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent().setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).create().get();
        // At most five hops, so a chain of screens that never reaches the main screen still ends
        // the loop; the cast below then fails, or yields null if the last hop gave null.
        for (int step = 0; step < 5 && !(activity instanceof MainActivity); step++) {
            Activity next = Host.follow(activity);
            // The select-initial-data screen starts nothing on its own, so its selection is
            // submitted and the next screen is followed from there.
            if (next == null && activity instanceof SelectInitialDataActivity) {
                ((SelectInitialDataActivity) activity).fragment.selectButton.performClick();
                // Lets the submit's work run before the next started activity is looked up.
                Host.settle();
                next = Host.follow(activity);
            }
            activity = next;
        }
        return (MainActivity) activity;
    }

    public static ActionsFragment actions(MainActivity main) {
        // The tag must match the one the main screen registers the actions fragment under, or this
        // returns null.
        return (ActionsFragment) main.getSupportFragmentManager().findFragmentByTag("tag_actions_fragment");
    }

    /** The list of stocktakings the stocktaking button shows. */
    public static RecyclerView stocktakingList(MainActivity main) throws InterruptedException {
        // The list only exists once the stocktaking button has been pressed and the resulting work
        // has settled.
        actions(main).stocktakingButton.performClick();
        Host.settle();
        View list = main.findViewById(R.id.fragment_select_warehouse__recycler_view);
        return (RecyclerView) list;
    }

    /** The detail screen of the stocktaking in the row given of the list. */
    public static StocktakingDetailActivity detail(MainActivity main, int row) throws Exception {
        // The row is an index into the children the RecyclerView has laid out, not into the data.
        stocktakingList(main).getChildAt(row).performClick();
        return (StocktakingDetailActivity) Host.follow(main);
    }

    public static StocktakingDetailFragment fragment(StocktakingDetailActivity detail) {
        return detail.detailFragment;
    }

    /** Imports the items of the detail screen's stocktaking from the server. */
    public static void importItems(StocktakingDetailActivity detail) throws InterruptedException {
        StocktakingDetailFragment fragment = fragment(detail);
        fragment.importOnlineButton.performClick();
        // The start/resume button turns visible only once the import has finished, so it marks the
        // end of the background work.
        Host.waitFor(() -> fragment.startResumeButton.getVisibility() == View.VISIBLE);
    }

    /** The counting screen the start/resume button opens (no camera permission asked: granted). */
    public static StocktakingFragment counting(StocktakingDetailActivity detail) throws Exception {
        // The caller must have granted the camera permission first; otherwise a rationale or
        // request comes up instead of the counting screen.
        fragment(detail).startResumeButton.performClick();
        Host.settle();
        StocktakingActivity counting = (StocktakingActivity) Host.follow(detail);
        return (StocktakingFragment) counting.getSupportFragmentManager().findFragmentByTag("tag_stocktaking_fragment");
    }
}
