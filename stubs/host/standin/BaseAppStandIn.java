package standin;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import cache.ClientCacheStore;

/**
 * Stands in for the base app (com.jaltetec.didgah.base) in the Robolectric host: the installed
 * package with a launcher activity, the signed-in account of type ir.jaltetec.didgah with the user
 * data the app reads and the "Full access" token (a session cookie the server stand-in issued), and
 * the client cache provider under ClientCacheStore.AUTHORITY. Sign-in itself is not rebuilt: the
 * account is there as if the user had signed in on the given server.
 */
public final class BaseAppStandIn {

    public static final String PACKAGE = "com.jaltetec.didgah.base";
    public static final int VERSION_CODE = 20800;
    public static final String ACCOUNT_TYPE = "ir.jaltetec.didgah";
    public static final String TOKEN_TYPE = "Full access";
    private static final ComponentName LAUNCHER = new ComponentName(PACKAGE, PACKAGE + ".LauncherActivity");

    /** The server the account is signed in on. */
    private static ServerStandIn signedInOn;

    private BaseAppStandIn() {
    }

    /**
     * Installs the package, the account signed in on {@code server}, its token and the provider.
     * Returns the account.
     */
    public static Account install(Context context, ServerStandIn server) {
        Context app = context.getApplicationContext();
        installPackage(app, VERSION_CODE);

        AccountManager accountManager = AccountManager.get(app);
        Account account = new Account(server.userName(), ACCOUNT_TYPE);
        shadowOf(accountManager).addAuthenticator(ACCOUNT_TYPE);
        shadowOf(accountManager).addAccount(account);
        accountManager.setUserData(account, "serverName", server.serverName());
        accountManager.setUserData(account, "ssl", "false");
        accountManager.setUserData(account, "displayName", server.displayName());
        accountManager.setUserData(account, "login_time", String.valueOf(System.currentTimeMillis()));
        accountManager.setUserData(account, "account_version", "1");
        accountManager.setUserData(account, "availableModules", server.availableModulesJson());
        accountManager.setUserData(account, "moduleVersions", server.moduleVersionsJson());
        accountManager.setAuthToken(account, TOKEN_TYPE, server.issueSession());

        Robolectric.setupContentProvider(ClientCacheProviderStandIn.class, ClientCacheStore.AUTHORITY);
        signedInOn = server;
        return account;
    }

    /**
     * The base app's authenticator asked for a token the app has invalidated: it signs in again on
     * the account's server and returns the new session's cookie header.
     */
    static String signInAgain() {
        return signedInOn != null ? signedInOn.issueSession() : null;
    }

    /** Installs (or updates) the package at this version code, with its launcher activity. */
    public static void installPackage(Context app, int versionCode) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.versionName = "2.8.0";
        packageInfo.versionCode = versionCode;
        packageInfo.setLongVersionCode(versionCode);
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.installPackage(packageInfo);
        packageManager.addActivityIfNotPresent(LAUNCHER);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(LAUNCHER, filter);
    }

    /** Uninstalls the package, as a user removing the base app. */
    public static void uninstallPackage(Context app) {
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.removeActivity(LAUNCHER);
        packageManager.removePackage(PACKAGE);
    }
}
