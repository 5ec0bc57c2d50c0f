/*
 * Base Android application that applies a chosen locale to its own context and to each new
 * activity, sets up logging, account and analytics state at start-up, and wipes cached data on
 * request. onCreate runs once per process in a fixed order: it migrates account modules, resets
 * the shared network state, calls the subclass's clearState, configures the logger, applies the
 * locale, resolves the subscription page, reads the cache time and finally registers for activity
 * callbacks. createLocalizedContext is shared by attachBaseContext, onActivityCreated and
 * onConfigurationChanged, so the same locale choice applies everywhere. Subclasses supply the data
 * store, config and versions, and CommonWorker calls clearData and clearAllData when a login
 * changes or a forced logout is pending.
 */
package com.jaltetec.didgah.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.os.HandlerCompat;

import config.ConfigStore;

import com.jaltetec.didgah.common.version.Versions;
import com.jaltetec.didgah.common.version.ServerUrls;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.SubscriptionType;
import app.account.AccountHelper;

import logging.AppLogger;

import app.network.NetworkHandler;
import app.network.AuthSession;

import cache.ClientCacheStore;

import core.AppModule;

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks, androidx.work.Configuration.Provider {

    /**
     * Pool of four threads for background tasks; tasks submitted while all four are busy wait in
     * the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Posts work to the main thread; because it is created as async, its messages are not held
     * back by synchronization barriers.
     */
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
    /**
     * Process-wide version lists, filled once by the static block before any instance is created.
     */
    public static final Versions versions = new Versions();

    /**
     * Set by updatePage; stays null when AccountHelper returns no subscription type, and then no
     * analytics user id is set.
     */
    public SubscriptionType currentPage;
    public static String helpProductKey = "";
    /**
     * Read from the signed-in account's user data at start-up; null when no account exists.
     */
    public String cacheTime;

    static {
        versions.kernelVersions = new String[]{"V20220531", "V20230523", "V20231204", "V20231206", "V20250123"};
        versions.commonVersions = new String[]{"V20220830", "V20230517", "V20230807", "V20231130"};
    }

    /**
     * Picks a locale, makes it the JVM default, writes it into the context's existing resources
     * and returns a new context built from the same configuration. When configuration is non-null,
     * only its uiMode is carried over; everything else comes from the context's current resources.
     */
    public static Context createLocalizedContext(Context context, Configuration configuration) {
        Locale locale;

        // The stored locale is used only when the com.jaltetec.didgah.base package has a launch
        // intent. Otherwise the locale is fixed to Persian with region IRN.
        if (context.getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null) {
            locale = ClientCacheStore.getLocale(context);
        } else {
            locale = new Locale("fa", "IRN");
        }

        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);

        if (configuration != null) {
            config.uiMode = configuration.uiMode;
        }

        // Updating the existing resources in place is what takes effect for callers that ignore
        // the returned context, such as onActivityCreated.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(config);
    }

    /**
     * Restores the network session for a signed-in account and does nothing for a null application
     * or a missing account. Server URLs are refreshed first, the AuthSession singleton is then
     * created under its class lock so concurrent callers share one instance, and last the cookies
     * are parsed from the cached "Full access" token, which peekAuthToken returns without
     * prompting and may be null.
     */
    public static void initializeSession(Application application) {
        if (application == null || AccountHelper.getAccount(application) == null) return;

        ServerUrls.updateServerUrls(application);
        synchronized (AuthSession.class) {
            AuthSession.getInstance(application);
        }
        String accountName = AccountHelper.getAccountName(application);
        Account account = new Account(accountName, "ir.jaltetec.didgah");
        AuthSession.cookies = AuthSession.parseCookies(AccountManager.get(application).peekAuthToken(account, "Full access"));
    }

    /**
     * Every clear uses commit, so it is written to disk before the method returns. The default
     * preferences are always cleared and client_config only on request; with clearDatabase the
     * cache provider's data and header tables are emptied and each listed header key is reset to
     * null.
     */
    public final void clearData(boolean clearClientConfig, boolean clearDatabase) {
        String name = null;

        // With name still null, this opens the default shared preferences.
        SharedPreferences preferences = TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(this) : getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        if (clearClientConfig) {
            name = "client_config";
            preferences = TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(this) : getSharedPreferences(name, Context.MODE_PRIVATE);
            preferences.edit().clear().commit();
        }

        if (clearDatabase) {
            getContentResolver().delete(ClientCacheStore.dataUri, null, null);
            getContentResolver().delete(ClientCacheStore.headerUri, null, null);
            ClientCacheStore.setHeader(this, "header_key_hot_keys", null);
            ClientCacheStore.setHeader(this, "header_key_priorities", null);
            ClientCacheStore.setHeader(this, "header_key_signatures", null);
            ClientCacheStore.setHeader(this, "header_key_softwares", null);
            ClientCacheStore.setHeader(this, "header_key_staffs", null);
            ClientCacheStore.setHeader(this, "header_key_staff_groups", null);
            ClientCacheStore.setHeader(this, "header_key_file_types_validation_info", null);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wrapping the base context here gives the application's own resources the chosen locale
        // from the start.
        super.attachBaseContext(createLocalizedContext(base, null));
    }

    /**
     * Recomputes the subscription type from a fresh data store; only a call with isFirstTime true,
     * as from onCreate, sends its title to Firebase Analytics as the user id.
     */
    public final void updatePage(boolean isFirstTime) {
        currentPage = AccountHelper.getSubscriptionType(this, createDataStore());

        if (isFirstTime && currentPage != null) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            String title = currentPage.getTitle();
            analytics.setUserId(title);
        }
    }

    public abstract AppModule createDataStore();

    public abstract ConfigStore createConfig();

    public abstract Versions getVersions();

    public abstract void clearState();

    /**
     * Always clears client_config along with the default preferences; the database only when
     * asked.
     */
    public void clearAllData(boolean clearDatabase) {
        clearData(true, clearDatabase);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The returned context is discarded; only the side effects on the default locale and the
        // activity's resources matter here.
        createLocalizedContext(activity, null);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's locale after every configuration change, carrying over the new
        // uiMode.
        createLocalizedContext(this, newConfig);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AccountHelper.migrateModules(this, "config_changed");
        AccountHelper.migrateModules(this, "force_logout");

        // Reset the shared network state and empty its buffer
        NetworkHandler.instanceCounter = 0;
        NetworkHandler.requestMap.clear();

        // Subclass hook, run after the network buffer is emptied and before logging is configured.
        clearState();

        AppLogger logger = AppLogger.getInstance();
        File logDirectory = getExternalFilesDir(null);

        String androidId = null;
        try {
            // A failure to read the device id is swallowed, and the logger then gets a null
            // device id.
            androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        } catch (Exception e) {

        }

        String versionCode = "";
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Stays an empty string when the package lookup fails.
            versionCode = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Without an external files directory the logger keeps its previous directory, device id
        // and version, yet logging is still switched on below.
        if (logDirectory != null) {
            logger.logDirectory = logDirectory;
            logger.deviceId = androidId;
            logger.versionCode = versionCode;
        }
        AppLogger.enabled = true;

        createLocalizedContext(this, null);
        updatePage(true);
        Account account = AccountHelper.getAccount(this);
        // Read after updatePage; null when no account is signed in.
        cacheTime = account != null ? AccountManager.get(this).getUserData(account, "key_cache_time") : null;
        // Registered last, so activity callbacks arrive only once start-up state is in place;
        // onTerminate unregisters it.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * WorkManager is set up on first use with the default configuration, so no start-up provider
     * is needed (CommonReceiver enqueues CommonWorker through it).
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(this);
    }
}
