package com.jaltetec.didgah.inventory.stockcontrol;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.dispatch.DialogClickDispatchListener;
import app.ui.UiUtils;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

/**
 * Stock control: pick an item and, if wanted, a warehouse, then open the item's stock. The
 * warehouses offered come in the "key_warehouses" extra; leaving asks for confirmation.
 */
public class StockControlActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_control);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_stock_control_title);

        // Only on first creation; after a recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            StockControlFragment fragment = new StockControlFragment();
            Bundle arguments = new Bundle();
            // The extra is passed on as it is; the fragment treats a missing one as an empty
            // warehouse list.
            arguments.putSerializable("key_warehouses", getIntent().getSerializableExtra("key_warehouses"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_stock_control__content, fragment, "tag_stock_control_fragment")
                    .commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so leaving by Up also asks for confirmation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onBackPressed() {
        // super is never called, so back alone does not close the screen; the dialog's listener
        // decides what happens.
        UiUtils.showConfirmDialog(this, R.string.activity_stock_control__exit_message, new DialogClickDispatchListener(3, this));
    }
}
