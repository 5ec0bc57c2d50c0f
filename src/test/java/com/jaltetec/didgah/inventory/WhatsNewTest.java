/*
 * Checks how the splash decides whether to show what is new, based on the last onboarding version
 * stored in client_persist_config. The splash helper stores that version, or removes it when given
 * null, then creates the splash from a launcher intent. The intent the splash starts either goes
 * straight to SelectInitialDataActivity or carries the chosen items to OnBoardingActivity. The
 * first test follows that screen and reads its RecyclerView rows, while the second inspects the
 * item list in the intent without launching it.
 */
package com.jaltetec.didgah.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingFragment;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemViewHolder;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import standin.ServerStandIn;

/** OnBoardingItems.json has items of versions 1 to 3; the installed versionCode is 3. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.standIns();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void afterAnUpdateTheSplashShowsWhatIsNewAndContinueLeadsToSelectInitialData() throws Exception {
        // With 2 stored as the last seen version, only later items appear, and Camera scan, which
        // does show when 1 is stored, is left out.
        OnBoardingActivity onBoarding = (OnBoardingActivity) Host.follow(splash("2"));
        String text = Host.text(onBoarding.getWindow().getDecorView());
        // The text is passed as the failure message, so a mismatch prints what the screen actually
        // showed.
        assertTrue(text, text.contains("Update notice") && text.contains("Changes history") && !text.contains("Camera scan"));

        OnBoardingFragment fragment = (OnBoardingFragment) onBoarding.getSupportFragmentManager().findFragmentByTag("tag_on_boarding_fragment");
        // Each row shows its title over its description; the last, linked one keeps its bold text.
        List<String> titles = new ArrayList<>();
        // This is overwritten for each row, so it ends up holding the last row's description.
        CharSequence linked = null;
        for (int i = 0; i < fragment.binding.itemsRecyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = fragment.binding.itemsRecyclerView.getChildViewHolder(fragment.binding.itemsRecyclerView.getChildAt(i));
            // Only item rows are counted, and any other holder type in the list is skipped.
            if (holder instanceof OnBoardingItemViewHolder) {
                titles.add(((OnBoardingItemViewHolder) holder).binding.titleLabel.getText().toString());
                linked = ((OnBoardingItemViewHolder) holder).binding.subtitle.getText();
            }
        }
        assertEquals(Arrays.asList("Update notice", "Changes history"), titles);
        assertTrue(linked instanceof Spanned);
        Spanned description = (Spanned) linked;
        // The first StyleSpan is taken as the bold one, and it must cover exactly the linked
        // words.
        StyleSpan bold = description.getSpans(0, description.length(), StyleSpan.class)[0];
        assertEquals("Changes history", description.subSequence(description.getSpanStart(bold), description.getSpanEnd(bold)).toString());

        // Continue must lead on to the select-initial-data screen that the splash would otherwise
        // have opened.
        fragment.binding.buttonContinue.performClick();
        assertEquals(SelectInitialDataActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
    }

    /** None on a fresh install (no last version) or for the version seen; else at most three newer ones by priority. */
    @Test
    public void onlyItemsNewerThanTheLastSeenVersionAreShownAtMostThreeByPriority() {
        // null removes the stored version, as on a fresh install, so the splash skips onboarding.
        assertEquals(SelectInitialDataActivity.class.getName(), shadowOf(splash(null)).getNextStartedActivity().getComponent().getClassName());
        // 3 equals the installed versionCode, so there is nothing newer to show.
        assertEquals(SelectInitialDataActivity.class.getName(), shadowOf(splash("3")).getNextStartedActivity().getComponent().getClassName());

        // With 1 stored, at least four items are newer, because both this list and Changes history
        // from the first test qualify; the intent carries only three, in priority order.
        Intent onBoarding = shadowOf(splash("1")).getNextStartedActivity();
        List<String> titles = new ArrayList<>();
        // The extra is a serialized list, read back element by element as OnBoardingItemData.
        for (Object item : (List<?>) onBoarding.getSerializableExtra("key_on_boarding_items"))
            titles.add(((OnBoardingItemData) item).title);
        assertEquals(Arrays.asList("Camera scan", "Update notice", "Unknown barcodes"), titles);
    }

    /** The splash created after a launch, with the last seen onboarding version stored (or none). */
    private static Activity splash(String lastSeenVersion) {
        // commit writes synchronously, so the splash created next reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("client_persist_config", 0).edit()
                .putString("key_last_on_boarding_version", lastSeenVersion).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launch).create().get();
    }
}
