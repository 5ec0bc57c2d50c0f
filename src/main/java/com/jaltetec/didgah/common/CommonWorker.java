/*
 * Background job that keeps locally cached data in line with the signed-in account. With key_mode
 * 2 it carries out a pending forced logout; with modes 0 and 1 it wipes all data when the account
 * is gone or its login time differs from the one saved on the last run. Every run inside a
 * BaseApplication then saves the current login time and adds this application's module to the
 * account's config_changed list, whatever the mode.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import json.GsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.AppModule;

import app.account.AccountHelper;

public class CommonWorker extends Worker {

    public CommonWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();

        // Outside a BaseApplication nothing is done, yet the job still reports success.
        if (context instanceof BaseApplication) {
            Data inputData = getInputData();
            int mode = inputData.getInt("key_mode", 0);
            BaseApplication app = (BaseApplication) context;

            if (mode == 2) {
                // Wipes preferences and cache, then removes the flag so the logout is not repeated
                // on the next run.
                if (AccountHelper.hasModule(context, "force_logout", app.createDataStore(), true)) {
                    app.clearData(true, true);
                    AccountHelper.removeModule(context, "force_logout", app.createDataStore());
                }
            }

            if (mode == 0 || mode == 1) {
                if (AccountHelper.getAccount(context) != null) {
                    // The name is a non-empty literal, so this always opens the
                    // client_persist_config file.
                    SharedPreferences config = TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
                    String lastLoginTime = config.getString("login_time", null);
                    String loginTime = AccountHelper.getLoginTime(context);

                    // Example: saved time "A" and current time "B" give a full wipe, and a first
                    // run with nothing saved also wipes.
                    if (lastLoginTime == null || !lastLoginTime.equals(loginTime)) {
                        app.clearAllData(true);
                    }
                } else {
                    app.clearAllData(true);
                }
            }

            // Runs for every mode, so the next run compares against this login time.
            SharedPreferences config = TextUtils.isEmpty("client_persist_config") ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
            config
                    .edit()
                    .putString("login_time", AccountHelper.getLoginTime(context))
                    .commit();

            AppModule module = app.createDataStore();
            Account account = AccountHelper.getAccount(context);

            if (account != null) {
                String configChangedStr = AccountManager.get(context).getUserData(account, "config_changed");
                // Missing or empty user data starts an empty list; otherwise the parsed JSON array
                // is copied into a list that can grow.
                List<AppModule> modules = TextUtils.isEmpty(configChangedStr) ?
                        new ArrayList<>() :
                        new ArrayList<>(Arrays.asList((new GsonParser()).fromJson(AppModule[].class, configChangedStr)));

                // Compared with AppModule's equals, so a module already in the list is not added
                // again.
                if (!modules.contains(module)) {
                    modules.add(module);
                }

                AccountManager.get(context).setUserData(account, "config_changed", (new GsonParser()).toJson(modules));
            }
        }

        // Every run that completes returns success, so WorkManager is never asked to retry.
        return Result.success();
    }
}
