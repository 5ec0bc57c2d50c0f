/*
 * Runs as background work that ends or keeps the login session, then records the account's state
 * for later runs. The chosen mode decides the logout check: either a flag-driven forced logout, or
 * a comparison of the stored login time with the account's current one. After the check, every run
 * stores the current login time in the "client_persist_config" preferences, which the next run
 * compares against. It then adds the application's current configuration to a JSON list kept in
 * the account's "config_changed" user data.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.jaltetec.didgah.common.configuration.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.AccountUtils;
import json.JsonConverter;

public class CommonService extends JobIntentService
{
    @Override
    public final void onHandleWork(Intent intent)
    {
        // The mode as CommonReceiver passes it: 2 forces a logout, 0 and 1 check the login time.
        final int mode = intent.getIntExtra("key_mode", 0);

        // Mode 2 acts only when the account carries the "force_logout" flag; the flag is cleared
        // right after, so a later mode-2 run does not log out again.
        if (mode == 2 && AccountUtils.getUserDataFlag(this, "force_logout", ((BaseApplication) getApplication()).getConfiguration(), true))
        {
            ((BaseApplication) getApplication()).forceLogout(true, true);

            AccountUtils.removeUserDataFlag(this, ((BaseApplication) getApplication()).getConfiguration(), "force_logout");
        }
        else if (mode == 0 || mode == 1)
        {
            // Starts as true so that a missing account always leads to a logout.
            boolean forceLogout = true;

            if (AccountUtils.getAccount(this) != null)
            {
                // The literal is never empty, so the named private preferences file is always the
                // one used.
                final SharedPreferences sharedPreferences = TextUtils.isEmpty("client_persist_config") ?
                        PreferenceManager.getDefaultSharedPreferences(this) :
                        getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);

                final String loginTime = sharedPreferences.getString("login_time", null);
                final String currentLoginTime = AccountUtils.getLoginTime(this);
                // A null stored value (no earlier run) or a mismatch, such as stored "A" against
                // current "B", triggers a logout.
                forceLogout = (loginTime == null || !loginTime.equals(currentLoginTime));
            }

            if (forceLogout)
            {
                ((BaseApplication) getApplication()).logout();
            }
        }

        // Runs after the check in every mode, so the next run compares against the value seen now.
        final String loginTime = AccountUtils.getLoginTime(this);
        final SharedPreferences sharedPreferences = TextUtils.isEmpty("client_persist_config") ?
                PreferenceManager.getDefaultSharedPreferences(this) :
                getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);

        sharedPreferences.edit().putString("login_time", loginTime).commit();

        final Configuration config = ((BaseApplication) getApplication()).getConfiguration();

        final Account account = AccountUtils.getAccount(this);
        if (account != null)
        {
            final String configsJsonArray = AccountManager.get(this).getUserData(account, "config_changed");

            List<Configuration> configs;
            if (TextUtils.isEmpty(configsJsonArray))
            {
                configs = new ArrayList<>();
            }
            else
            {
                final JsonConverter gson = new JsonConverter();
                // The array is copied into an ArrayList because the list from Arrays.asList has a
                // fixed size and the add below would throw.
                configs = new ArrayList<>(Arrays.asList(gson.fromJson(Configuration[].class, configsJsonArray)));
            }

            // Relies on Configuration's equals, so an equal configuration is never stored twice.
            if (!configs.contains(config))
            {
                configs.add(config);
            }

            final JsonConverter gson = new JsonConverter();
            // The list is written back even when nothing was added.
            AccountManager.get(this).setUserData(account, "config_changed", gson.toJson(configs));
        }
    }
}
