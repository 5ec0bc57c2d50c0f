/*
 * Startup screen that decides between onboarding for items added since the last seen version and
 * going straight to initial data selection. It compares the onboarding version stored in
 * persistent preferences with each item's version, keeps at most three newer items, and then
 * stores the installed version code as the new last seen version. With no items left, it starts
 * SelectInitialDataActivity when it is the task root or has extras, removing any cached
 * notification named in those extras. Otherwise it starts OnBoardingActivity with the items. It
 * finishes itself in both cases.
 */
package com.jaltetec.didgah.inventory;

import app.dispatch.CompositeCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.ui.UiUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingComparator;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemLoader;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import androidx.core.splashscreen.SplashScreen;

import res.StringResources;

import app.account.AccountHelper;
import app.account.SubscriptionType;

import cache.ClientCacheStore;

@SuppressLint({"CustomSplashScreen"})
public class SplashActivity extends Activity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The splash screen is installed before super.onCreate and kept up until this activity
        // leaves.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(new CompositeCallback(9));
        SharedPreferences sp = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
        // The version is stored as a string; when nothing was saved it reads as 0, and then no
        // onboarding items are loaded.
        int lastOnBoardingVersion = Integer.parseInt(sp.getString("key_last_on_boarding_version", "0"));
        ArrayList onBoardingItems = null;

        // Only items newer than the last seen version are shown, at most three
        if (lastOnBoardingVersion != 0) {
            onBoardingItems = OnBoardingItemLoader.loadItems(this, "OnBoardingItems.json");
            if (onBoardingItems != null) {
                Iterator<OnBoardingItemData> iterator = onBoardingItems.iterator();
                while (iterator.hasNext()) {
                    OnBoardingItemData item = iterator.next();
                    // Example: with a last version of 40, items at 38, 41 and 45 leave 41 and 45.
                    if (item.version <= lastOnBoardingVersion) {
                        iterator.remove();
                    }
                }
                Collections.sort(onBoardingItems, new OnBoardingComparator(0));
                if (onBoardingItems.size() > 3) {
                    // subList is only a view of the list, so it is copied into a standalone
                    // ArrayList before being passed on.
                    onBoardingItems = new ArrayList<>(onBoardingItems.subList(0, 3));
                }
            }
        }
        try {
            // The stored value is replaced even when items are about to be shown, so items whose
            // version does not exceed this code are not shown again on the next launch.
            final String currentVersionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            SharedPreferences persistConfig = getSharedPreferences("client_persist_config", Context.MODE_PRIVATE);
            // commit writes synchronously, so the value is stored before the activity finishes.
            persistConfig.edit().putString("key_last_on_boarding_version", currentVersionCode).commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (UiUtils.isNullOrEmpty(onBoardingItems)) {
            if (AccountHelper.getAccount(this) != null) {
                AccountHelper.getSubscriptionType(this, ((BaseApplication) getApplication()).createDataStore());
                SubscriptionType type = SubscriptionType.BASE;
            }
            // When launched into an existing task without extras, nothing is started and the
            // splash just finishes.
            if (isTaskRoot() || getIntent().getExtras() != null) {
                // All incoming extras are forwarded, and the launched-from-history flag is carried
                // over to the new intent.
                Intent intent = new Intent(this, SelectInitialDataActivity.class).putExtras(getIntent());
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)
                    intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                if (intent != null) {
                    // A positive key_notification_id among the forwarded extras removes the
                    // matching row from the notification cache.
                    int notificationId = intent.getIntExtra("key_notification_id", 0);
                    if (notificationId > 0) {
                        getContentResolver().delete(ClientCacheStore.NOTIFICATION_URI, "key_notification_id = ?", new String[]{"" + notificationId});
                    }
                }
                // key_is_opened_for_edit is set after putExtras, so false overrides any value
                // copied from the incoming extras.
                startActivity(intent.putExtra("key_is_opened_for_edit", false));
            }
            finish();
        } else {
            Intent intent = new Intent(this, OnBoardingActivity.class);
            intent.putExtra("key_app_name", getString(StringResources.local_app_name));
            intent.putExtra("key_on_boarding_items", onBoardingItems);
            startActivity(intent);
            finish();
        }
    }
}
