/*
 * Receives the result of a re-configuration started from the settings screen. An error is passed
 * to the fragment's ServerErrorHandler. On success the settings listener is detached, application
 * data is cleared, and the account's config_changed data is set to ModuleTypes.ALL_MODULES as
 * JSON. The app then restarts at SelectInitialDataActivity in a new task.
 */
package com.jaltetec.didgah.common.preferences;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import json.GsonParser;

import modules.ModuleTypes;

import app.account.AccountHelper;

import async.OperationException;

public final class SettingsConfigurationCallback extends ConfigurationCallbackWrapper
{
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsConfigurationCallback(SettingsActivity.SettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onExceptionOccurred(int id, OperationException ex)
    {
        // The last argument is a fixed label that names this call site to the handler.
        fragment.exceptionHandler.handle(fragment.getActivity(), ex, "SettingsActivity$ConfigurationCallback.onExceptionOccurred()");
    }

    @Override
    public final void onReConfigurationDone(int id)
    {
        // Nothing happens if the fragment has been detached by the time configuration finishes;
        // each later step reads getActivity again and checks it for null.
        if (fragment.getActivity() != null)
        {
            // Unregistering first means the activity no longer receives changes to
            // client_persist_config, including any made while data is cleared; the cast requires
            // the host to be a SettingsActivity.
            fragment.getActivity().getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener((SettingsActivity) fragment.getActivity());
            ((BaseApplication) fragment.getActivity().getApplication()).clearData(false, true);

            // mark the account's configuration as changed
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity != null)
            {
                Account account = AccountHelper.getAccount(fragmentActivity);
                // Without an account no flag is stored, but the restart still takes place.
                if (account != null)
                    AccountManager.get(fragmentActivity).setUserData(account, "config_changed", new GsonParser().toJson(ModuleTypes.ALL_MODULES));
            }

            Activity activity = fragment.getActivity();
            if (activity != null)
            {
                Intent intent = new Intent(activity, SelectInitialDataActivity.class);
                // makeRestartActivityTask gives the intent NEW_TASK and CLEAR_TASK, so the
                // existing back stack is replaced; the flags on the next line are added on top of
                // these.
                intent = Intent.makeRestartActivityTask(intent.getComponent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The current extras are copied over, and key_after_re_config then marks this
                // launch as coming after a re-configuration.
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null)
                    intent.putExtras(extras);

                intent.putExtra("key_after_re_config", true);

                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
