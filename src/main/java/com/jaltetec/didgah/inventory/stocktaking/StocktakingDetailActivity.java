/*
 * Hosts StocktakingDetailFragment for the Stocktaking passed under key_stocktaking_detail. It
 * keeps that fragment in detailFragment: either the one it creates on first launch, or the one the
 * fragment manager restored, found by tag. On leaving by the back key or the up arrow, it returns
 * the fragment's current Stocktaking to the caller under key_ware_house_item with RESULT_CANCELED.
 */
package com.jaltetec.didgah.inventory.stocktaking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import app.stocktaking.Stocktaking;

public class StocktakingDetailActivity extends BaseActivity {

    /**
     * Must point at the fragment in the container, or onBackPressed returns no result. After
     * recreation it is found by tag, so the tag used in the transaction and in the lookup must
     * stay identical.
     */
    public StocktakingDetailFragment detailFragment;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocktaking_detail);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        if (savedInstanceState == null) {
            final Stocktaking stocktaking = (Stocktaking) getIntent().getSerializableExtra("key_stocktaking_detail");

            this.detailFragment = new StocktakingDetailFragment();
            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_stocktaking_detail", stocktaking);
            this.detailFragment.setArguments(bundle);

            {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.activity_stocktaking_detail__view_container,
                        this.detailFragment,
                        "tag_stocktaking_detail_fragment");
                fragmentTransaction.commit();
            }
        } else {
            // The lookup gives null if no fragment with that tag was restored; back then finishes
            // without setting a result.
            this.detailFragment = (StocktakingDetailFragment) getSupportFragmentManager().findFragmentByTag("tag_stocktaking_detail_fragment");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Routing up through onBackPressed makes it deliver the same result as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.detailFragment != null) {
            // The result must be set before super.onBackPressed finishes the activity. It carries
            // the stocktaking object whose state updateViews last recomputed.
            this.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("key_ware_house_item", this.detailFragment.stocktaking));
        }
        super.onBackPressed();
    }
}
