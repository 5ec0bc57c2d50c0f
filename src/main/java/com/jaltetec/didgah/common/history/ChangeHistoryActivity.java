/*
 * Hosts the change history screen. It sets up the toolbar with a back arrow and a title. On first
 * creation it places a ChangesHistoryFragment in the content container and passes along any app
 * update state the intent carried. The home button acts as back.
 */
package com.jaltetec.didgah.common.history;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import update.DialogState;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

public class ChangeHistoryActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activity_changes_history);

        // Runs only on API 26 and later, since N_MR1 is API 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            BaseApplication.createLocalizedContext(this, null);

        setSupportActionBar(findViewById(IdResources.toolbar));
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_back);
        }

        setTitle(StringResources.activity_changes_history_title);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would replace it with a fresh one.
        if (savedInstanceState == null) {
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            final int id = IdResources.activity_changes_history__content;
            // The extra may be absent. The fragment then gets a null entry and fetches the update
            // state itself.
            final DialogState appUpdate = (DialogState) getIntent().getSerializableExtra("key_app_update");
            final Bundle bundle = new Bundle();
            bundle.putSerializable("key_app_update", appUpdate);
            final Fragment fragment = new ChangesHistoryFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(id, fragment, null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
