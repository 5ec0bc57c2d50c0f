package com.jaltetec.didgah.inventory.solrabex;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import solrabex.select.DataLoadTask;
import solrabex.select.SelectInitialDataFragment;

/**
 * Entry screen of the app: hosts the choice of financial department, activity type and fiscal
 * year. Its intent extras (key_is_opened_for_edit, notification extras) become the fragment's
 * arguments.
 */
public class SelectInitialDataActivity extends BaseActivity {

    public SelectInitialDataFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_initial_data);

        Toolbar toolbar = findViewById(R.id.activity_select_initial_data__toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.activity_select_initial_data__title);

        // The fragment is retained, so after recreation the existing one is found by its tag.
        fragment = (SelectInitialDataFragment) getSupportFragmentManager().findFragmentByTag("tag_select_initial_data_fragment");
        // Arguments come from the intent only on first creation; a retained fragment keeps the
        // ones it already has.
        if (fragment == null) {
            fragment = new SelectInitialDataFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_select_initial_data__content, fragment, "tag_select_initial_data_fragment")
                    .commit();
        }
    }

    /**
     * Loads the departments once every start check has passed; a load already running or done is
     * not repeated.
     */
    @Override
    public void onReady() {
        // If onReady runs again, these two fields keep it to a single DataLoadTask.
        if (fragment.departments == null && !fragment.loading) {
            // This is set before execute, so an onReady arriving during the load starts no second
            // task.
            fragment.loading = true;
            new DataLoadTask(this, this, fragment.resultCallback).execute();
        }
    }

    /**
     * Failed start checks restart the task at this screen, so here they must show their dialog
     * instead, as on a launcher start; otherwise a missing account or base app restarts this
     * screen without end.
     */
    @Override
    public boolean isLauncherLaunch() {
        return true;
    }
}
