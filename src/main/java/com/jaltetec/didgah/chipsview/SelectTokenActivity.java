package com.jaltetec.didgah.chipsview;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import app.dispatch.CompositeCallback;
import app.dispatch.TypefaceSpan;

import com.jaltetec.didgah.inventory.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts SelectTokenFragment, which takes this activity's extras as its arguments and returns the
 * chosen tokens as the result.
 */
public class SelectTokenActivity extends AppCompatActivity {

    /**
     * Tokens too many for an Intent are handed over here instead of the "all_tokens" extra;
     * SelectTokenFragment clears it once read.
     */
    public static List selectedTokens;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_token);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        SpannableString title = new SpannableString(getString(R.string.activity_select_token_title));
        title.setSpan(new TypefaceSpan(this), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(title);

        // Only on first creation; after a recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            // The extras are copied so that adding all_tokens leaves the Intent's own extras
            // unchanged.
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            // The static list is copied into an ArrayList, which is Serializable, so it can go in
            // the Bundle.
            if (selectedTokens != null)
                arguments.putSerializable("all_tokens", new ArrayList(selectedTokens));

            SelectTokenFragment fragment = new SelectTokenFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_select_token__content, fragment, "tag_select_token_fragment")
                    .commit();
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new CompositeCallback(1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar finishes this activity rather than navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
