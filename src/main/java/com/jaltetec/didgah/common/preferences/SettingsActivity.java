package com.jaltetec.didgah.common.preferences;

import dispatch.SyncRunnable;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.s0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.o_2;
import androidx.preference.r_2;
import androidx.preference.s_2;
import androidx.preference.t_2;
import androidx.recyclerview.widget.m0;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.h4_2;

import java.util.ArrayList;

import app.account.SubscriptionType;

import app.compat.AppCompatBase;

import app.errors.ServerErrorHandler;

import res.DrawableIds;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import res.StringResources;

import support.SettingsPreferenceListener;

/**
 * Hosts the settings fragment and listens for changes in both the default shared preferences and
 * the client_persist_config file.
 */
public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static final int DEFAULT_VALUE = 0;

    public SettingsFragment settingsFragment;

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
        u(toolbar);

        AppCompatBase appCompatBase = t();
        if (appCompatBase != null)
        {
            appCompatBase.setDisplayHomeAsUp(true);
            appCompatBase.setTitleResource(DrawableIds.ic_back);
        }

        // This listener stays registered for the whole activity. The client_persist_config
        // listener is tied to onStart and onStop instead.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // A restored activity already gets the fragment back from the fragment manager. So it is
        // added only on first creation and is otherwise found by the same tag.
        if (savedInstanceState == null)
        {
            settingsFragment = new SettingsFragment();

            s0_2 fragmentManager = q();
            androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
            fragmentTransaction.h(IdResources.activity_settings__content, this.settingsFragment, "main_preference_fragment_tag");
            fragmentTransaction.d(false);
        }
        else
        {
            settingsFragment = (SettingsFragment) q().C("main_preference_fragment_tag");
        }

        setTitle(StringResources.activity_settings_title);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Paired with onStop, so this listener is attached only while the activity is started.
        getSharedPreferences("client_persist_config", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        getSharedPreferences("client_persist_config", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    public static class SettingsFragment extends o_2
    {
        public final ServerErrorHandler exceptionHandler;

        public SettingsFragment()
        {
            exceptionHandler = new ServerErrorHandler();
        }

        @Override
        public final void k()
        {
            if (getActivity() == null)
                return;

            // store the preferences in the client persist config file
            t_2 preferenceManager = this.o;
            preferenceManager.f = "client_persist_config";
            preferenceManager.c = null;
            // Runs only after the assignments above, so the inflated screen is built from the
            // manager as configured.
            inflatePreferences();
        }

        public final void inflatePreferences()
        {
            if (getActivity() == null)
                return;

            l(null);

            // inflate the settings xml into the preference screen
            t_2 preferenceManager = this.o;
            if (preferenceManager == null)
                throw new RuntimeException("This should be called after super.onCreate.");

            ContextThemeWrapper styledContext = this.s;
            PreferenceScreen rootScreen = preferenceManager.g;
            // This flag is held true only while inflating and is reset before the screen is
            // attached.
            preferenceManager.e = true;
            s_2 inflater = new s_2(styledContext, preferenceManager);
            XmlResourceParser parser = styledContext.getResources().getXml(com.jaltetec.didgah.inventory.R.xml.preference_settings);
            PreferenceGroup group;
            try
            {
                group = inflater.c(parser, rootScreen);
            }
            finally
            {
                // Closed in finally, so the XML parser is released even if inflation throws.
                parser.close();
            }
            // The root of preference_settings must be a PreferenceScreen, otherwise this cast
            // throws.
            PreferenceScreen screen = (PreferenceScreen) group;
            screen.k(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null)
                editor.apply();
            preferenceManager.e = false;
            l(screen);

            Preference preference;

            preference = j(getString(StringResources.preference__trial_onboarding_key));
            // The trial onboarding entry is optional. Breaking out of this label skips only the
            // hiding work, and the other preferences are still set up.
            trialOnboarding:
            {
                if (preference != null)
                {
                    // Only the BASE subscription gets an action for this entry; otherwise a shown
                    // entry is hidden.
                    if (((BaseApplication) getActivity().getApplication()).currentPage == SubscriptionType.BASE)
                    {
                        preference.s = new SettingsPreferenceListener(this, 0);
                    }
                    else if (preference.J)
                    {
                        // hide the preference and update the adapter showing it
                        preference.J = false;
                        r_2 adapter = preference.S;
                        if (adapter != null)
                        {
                            m0 observable = adapter.o;
                            if (adapter.t.contains(preference))
                            {
                                h4_2 controller = adapter.x;
                                if (!(preference instanceof PreferenceGroup) && !controller.a)
                                {
                                    if (preference.J)
                                    {
                                        ArrayList preferences = adapter.t;
                                        int size = preferences.size();
                                        int visibleIndex = -1;
                                        int index = 0;
                                        while (index < size)
                                        {
                                            Object item = preferences.get(index);
                                            index++;
                                            Preference current = (Preference) item;
                                            if (preference.equals(current))
                                                break;
                                            if (current.J)
                                                visibleIndex++;
                                        }
                                        ArrayList visiblePreferences = adapter.s;
                                        int position = visibleIndex + 1;
                                        visiblePreferences.add(position, preference);
                                        observable.d(position, 1);
                                    }
                                    else
                                    {
                                        int size = adapter.s.size();
                                        int position;
                                        // Scans the shown list for the preference. Reaching the
                                        // last entry without a match leaves the block without
                                        // removing anything.
                                        for (position = 0; position < size && !preference.equals(adapter.s.get(position)); position++)
                                        {
                                            if (position == size - 1)
                                                break trialOnboarding;
                                        }
                                        adapter.s.remove(position);
                                        observable.e(position, 1);
                                    }
                                }
                                else
                                {
                                    r_2 targetAdapter = (r_2) controller.c;
                                    Handler handler = targetAdapter.w;
                                    SyncRunnable syncRunnable = targetAdapter.y;
                                    // Dropping any pending run before posting keeps at most one
                                    // run queued on the handler.
                                    handler.removeCallbacks(syncRunnable);
                                    handler.post(syncRunnable);
                                }
                            }
                        }
                    }
                }
            }

            // Unlike trial onboarding, these entries are used unchecked, so their keys must exist
            // in preference_settings. Each listener gets its own index.
            preference = j(getString(StringResources.preference__re_config_key));
            preference.s = new SettingsPreferenceListener(this, 1);

            preference = j(getString(StringResources.preference__share_log_key));
            preference.s = new SettingsPreferenceListener(this, 2);

            preference = j(getString(StringResources.preference__privacy_policy_key));
            preference.s = new SettingsPreferenceListener(this, 3);

            // If the package is not found, the version entry keeps what it had after inflation.
            // Subclasses are notified only after every listener is attached, and the host must be
            // a SettingsActivity for that call.
            Preference preferenceVersion = j(getString(StringResources.preference__version_key));
            try
            {
                String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                preferenceVersion.w(versionName);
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
            // Needed so the fragment receives onOptionsItemSelected for the toolbar's home button.
            setHasOptionsMenu(true);
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item)
        {
            int id = item.getItemId();

            if (id == android.R.id.home)
            {
                if (getActivity() != null)
                {
                    getActivity().onBackPressed();
                }
                // The home click is consumed even when the fragment is detached.
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
    }
}
