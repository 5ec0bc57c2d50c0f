/*
 * Hosts the counting screen. On first creation it takes the Stocktaking passed in the intent under
 * key_stocktaking and hands it to a new StocktakingFragment through the fragment's arguments,
 * under the same key and a fixed tag. The toolbar's up arrow behaves like the back key. A
 * configuration change re-applies the app's localized context.
 */
package com.jaltetec.didgah.inventory.stocktaking;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import app.stocktaking.Stocktaking;
import app.stocktaking.StocktakingFragment;

public class StocktakingActivity extends BaseActivity {

    @Override
    public final boolean isNotStockControl() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocktaking);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        }

        // The fragment is built only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it again would discard it for a fresh copy.
        if (savedInstanceState == null) {
            Stocktaking stocktaking = (Stocktaking) getIntent().getSerializableExtra("key_stocktaking");
            StocktakingFragment stocktakingFragment = new StocktakingFragment();

            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_stocktaking", stocktaking);
            stocktakingFragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.activity_stocktaking__content, stocktakingFragment, "tag_stocktaking_fragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // N_MR1 is API 25. Above it the activity's own context is localized; at or below it, the
        // Application's context is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BaseApplication.createLocalizedContext(StocktakingActivity.this, null);
        } else
            BaseApplication.createLocalizedContext(getApplication(), null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Up goes through onBackPressed, so it leaves the screen exactly as the back key does.
            case android.R.id.home:
                onBackPressed();
                return true;
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
}
