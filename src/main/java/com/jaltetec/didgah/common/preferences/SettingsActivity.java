/*
 * Hosts one settings screen whose entries are stored in the client_persist_config file, with the
 * activity itself acting as the preference change listener. The lifecycle methods are final.
 * Subclasses hook in through onPreferencesLoaded, which the fragment calls once its entries are
 * inflated and wired, and they must supply onSharedPreferenceChanged. The activity listens to the
 * default preferences from onCreate until onDestroy, and to client_persist_config from onStart
 * until onStop. The nested fragment inflates the settings resource, attaches click listeners to
 * the action entries and shows the app's version name.
 */
package com.jaltetec.didgah.common.preferences;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.account.SubscriptionType;

import app.errors.ServerErrorHandler;

import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

import support.SettingsPreferenceListener;

public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static final int DEFAULT_VALUE = 0;

    public SettingsFragment settingsFragment;

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public String getSettingsTag()
    {
        return "";
    }

    public abstract void onPreferencesLoaded(SettingsFragment settingsFragment);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);

        Toolbar toolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.ic_back);
        }

        // This listener stays registered until onDestroy. The client_persist_config listener is
        // tied to onStart and onStop instead.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // When the activity is recreated, the fragment manager has already restored the fragment,
        // so it is looked up by its tag instead of being added a second time.
        if (savedInstanceState == null)
        {
            settingsFragment = new SettingsFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(IdResources.activity_settings__content, this.settingsFragment, "main_preference_fragment_tag");
            fragmentTransaction.commit();
        }
        else
        {
            settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("main_preference_fragment_tag");
        }

        setTitle(StringResources.activity_settings_title);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        getSharedPreferences("client_persist_config", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        getSharedPreferences("client_persist_config", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy()
    {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        /**
         * Created together with the fragment, and used by SettingsConfigurationCallback to report
         * configuration errors against this fragment's activity.
         */
        public final ServerErrorHandler exceptionHandler;

        public SettingsFragment()
        {
            exceptionHandler = new ServerErrorHandler();
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            // A fragment that is not attached to an activity skips inflation, which leaves the
            // screen empty.
            if (getActivity() == null)
                return;

            // store the preferences in the client persist config file
            getPreferenceManager().setSharedPreferencesName("client_persist_config");
            // The file name must be set before inflating; otherwise the entries would read from
            // and write to the default shared preferences.
            inflatePreferences();
        }

        /**
         * Does nothing unless the fragment is attached. At the end it casts the host to
         * SettingsActivity and calls onPreferencesLoaded, so the fragment must be hosted by a
         * SettingsActivity.
         */
        public final void inflatePreferences()
        {
            if (getActivity() == null)
                return;

            // inflate the settings xml into the preference screen
            addPreferencesFromResource(com.jaltetec.didgah.inventory.R.xml.preference_settings);

            Preference preference;

            preference = findPreference(getString(StringResources.preference__trial_onboarding_key));
            // The trial onboarding entry is optional.
            if (preference != null)
            {
                // The entry stays clickable, with listener code 0, only on the BASE subscription
                // page; on any other page it is hidden.
                if (((BaseApplication) getActivity().getApplication()).currentPage == SubscriptionType.BASE)
                {
                    preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 0));
                }
                else if (preference.isVisible())
                {
                    preference.setVisible(false);
                }
            }

            // Unlike the trial entry, the re-config, share-log and privacy-policy entries are used
            // without a null check, so their keys must exist in the settings resource. They get
            // listener codes 1, 2 and 3.
            preference = findPreference(getString(StringResources.preference__re_config_key));
            preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));

            preference = findPreference(getString(StringResources.preference__share_log_key));
            preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 2));

            preference = findPreference(getString(StringResources.preference__privacy_policy_key));
            preference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 3));

            Preference preferenceVersion = findPreference(getString(StringResources.preference__version_key));
            try
            {
                // Reads this app's own package info. If the lookup fails, the version entry keeps
                // whatever summary the resource gives it.
                String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                preferenceVersion.setSummary(versionName);
            }
            catch (PackageManager.NameNotFoundException ignored)
            {
            }

            ((SettingsActivity) getActivity()).onPreferencesLoaded(this);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // This is needed so that onOptionsItemSelected receives the toolbar's home button.
            setHasOptionsMenu(true);
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item)
        {
            int id = item.getItemId();

            // The home arrow acts like the back button, and the event counts as handled even when
            // the fragment is detached.
            if (id == android.R.id.home)
            {
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
    }
}
