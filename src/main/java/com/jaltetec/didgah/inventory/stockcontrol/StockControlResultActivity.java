/*
 * Sets up the result screen's toolbar with an up arrow and routes that arrow to onBackPressed, so
 * it acts like the back button. On first creation only, it adds a StockControlResultFragment. The
 * fragment's arguments copy the key_item and key_warehouse extras under the same keys, and a
 * missing extra is copied as null.
 */
package com.jaltetec.didgah.inventory.stockcontrol;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

/**
 * Shows the stock of the item in the "key_item" extra, in the warehouse of the "key_warehouse"
 * extra or, when that is null, in every warehouse.
 */
public class StockControlResultActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_control_result);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_stock_control_result_title);

        // When savedInstanceState is not null, the fragment manager has already restored the
        // fragment together with its arguments, so nothing is added.
        if (savedInstanceState == null) {
            StockControlResultFragment fragment = new StockControlResultFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("key_item", getIntent().getSerializableExtra("key_item"));
            arguments.putSerializable("key_warehouse", getIntent().getSerializableExtra("key_warehouse"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_stock_control_result__content, fragment, "tag_stock_control_result_fragment")
                    .commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
