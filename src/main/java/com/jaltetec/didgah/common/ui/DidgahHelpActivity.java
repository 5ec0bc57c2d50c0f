/*
 * An activity that hosts the help fragment, with a toolbar back arrow that closes it and a back
 * key that first steps back through the help pages. onStart looks up the fragment after onCreate
 * has set the layout. onBackPressed relies on that reference being set.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.common.BaseApplication;

import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

public class DidgahHelpActivity extends BaseActivity
{
    public DidgahHelpFragment helpFragment;

    @Override
    public final boolean requiresLogin()
    {
        return false;
    }

    @Override
    public final void onBackPressed()
    {
        // navigate back in the web view if possible, otherwise run the default action
        if (this.helpFragment.webView.canGoBack())
            this.helpFragment.webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_didgah_help);

        // The localized context is created only on API levels above N_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
        {
            BaseApplication.createLocalizedContext(this, null);
        }

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableIds.ic_back);
        }
        this.setTitle(StringResources.activity_didgah_help_title);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the toolbar's up arrow; it finishes the activity instead of
        // stepping back in the web view.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Looked up here rather than in onCreate; onBackPressed reads this field.
        this.helpFragment = (DidgahHelpFragment) getSupportFragmentManager().findFragmentById(IdResources.activity_didgah_help__fragment);
    }
}
