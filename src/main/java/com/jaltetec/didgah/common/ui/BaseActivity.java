/*
 * A base activity that runs each derived screen through a chain of startup checks and restarts the
 * task at SelectInitialDataActivity when a check fails. onCreate refuses debuggable builds and
 * builds not signed with the expected certificate, restores result and night-mode state, and
 * re-wires dialog listeners. onStart then checks locale, the base app's presence and version, the
 * account, module availability and versions, config or login changes, and app updates, in that
 * order. It calls onReady only when none of them stopped it. startedForResult is shared by
 * startActivityForResult, onActivityResult and the saved state, so the checks are skipped while a
 * result is pending.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.ActivityCancelListener;
import app.dispatch.ActivityDismissListener;
import app.dispatch.AlertDialogFragment;
import app.dispatch.BaseActivityClickListener;
import app.dispatch.ConfirmClickListener;
import app.dispatch.DialogHolder;
import app.dispatch.ExceptionCallback;
import app.dispatch.RefreshListener;
import app.dispatch.VersionRequestCallback;

import app.account.AccountHelper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import update.DialogState;
import update.ResultDialogFragment;

import app.ui.UiUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.onboarding.OnBoardingActivity;
import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.common.version.MobileModuleId;
import com.jaltetec.didgah.inventory.solrabex.SelectInitialDataActivity;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import async.OperationException;

import java.net.URI;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.AppLogger;

import core.AppModule;
import res.StringResources;

import cache.ClientCacheStore;

import app.dynamite.ModuleVersionReader;

public class BaseActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public final ExceptionCallback exceptionCallback = new ExceptionCallback(this);
    public final VersionRequestCallback restartListener = new VersionRequestCallback(0, this);
    /**
     * Kept as fields so onCreate can attach these same instances to trial dialogs restored after
     * recreation.
     */
    public final BaseActivityClickListener registerTrialCompleteListener = new BaseActivityClickListener(this, 1);
    public final BaseActivityClickListener registerTrialListener = new BaseActivityClickListener(this, 2);
    public FirebaseAnalytics analytics;
    /**
     * True while a result is awaited from an activity started with a non-negative request code;
     * onStart skips all its checks then.
     */
    public boolean startedForResult;
    /**
     * Read from the launching intent and set again when the login time changes;
     * restartToInitialData passes it on.
     */
    public boolean afterReconfig;
    /**
     * Night-mode bits of uiMode from when the activity was first created, kept across recreation
     * to detect a theme change.
     */
    public int lastNightMode;

    public final void restartToInitialData() {

        // A restart-task intent clears the current task so the initial data screen becomes its
        // root.
        Intent restartIntent = Intent.makeRestartActivityTask(new Intent(this, SelectInitialDataActivity.class).getComponent());
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The original extras are carried over first, then key_after_re_config overwrites any
        // copied value with the current flag.
        if (getIntent().getExtras() != null)
            restartIntent.putExtras(getIntent().getExtras());

        restartIntent.putExtra("key_after_re_config", afterReconfig);

        startActivity(restartIntent);
        finish();
    }

    public boolean isNotStockControl() {
        return !(this instanceof StockControlActivity);
    }

    public final void showAppUpdateDialog(final DialogState state) {

        // The tag lookup stops a second update dialog from stacking on one that is already shown.
        if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null) {

            ResultDialogFragment dialog = new ResultDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("key_app_update", state);
            dialog.setArguments(args);

            dialog.dialogHolder = new DialogHolder(0, this, state);

            // show throws once the fragment manager has saved its state; the failure is ignored
            // and no dialog appears.
            try {
                dialog.show(getSupportFragmentManager(), "tag_dialog_app_update");
            } catch (Exception e) {
            }
        }
    }

    public final void showLinkDialog(final int messageStringResId, final String url) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = UiUtils.applyAppTypeface(this, getString(messageStringResId));
        builder.setMessage(message);
        // Yes hands the url to ConfirmClickListener; a cancel goes to ActivityCancelListener
        // below.
        builder.setPositiveButton(StringResources.dialog__positive_button_title_yes, new ConfirmClickListener(0, this, url));
        builder.setNegativeButton(StringResources.dialog__negative_button_title_no, new BaseActivityClickListener(this, 0));

        Dialog dialog = builder.create();
        dialog.setOnCancelListener(new ActivityCancelListener(0, this));
        // Touching outside does not cancel, so the user must press a button or go back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void showNotAvailableDialog(final int messageStringResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = UiUtils.applyAppTypeface(this, getString(messageStringResId));
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.dialog_software_not_available__button_positive, null);

        Dialog dialog = builder.create();
        // ActivityDismissListener handles every way the dialog closes, including the positive
        // button, which has no listener of its own.
        dialog.setOnDismissListener(new ActivityDismissListener(this, 0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every activity's base context goes through BaseApplication.createLocalizedContext before
        // any resource lookup.
        super.attachBaseContext(BaseApplication.createLocalizedContext(newBase, null));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cleared first so the next onStart runs its checks again.
        this.startedForResult = false;
        super.onActivityResult(requestCode, resultCode, data);

        // 65535 is the account chooser started by ensureAccount: a chosen account restarts at the
        // initial data screen, and any other result closes the activity.
        if (requestCode == 65535 && resultCode == RESULT_OK) {
            restartToInitialData();
        } else if (requestCode == 65535) {
            finish();
        } else if (requestCode == 65534 && resultCode == RESULT_OK) {
            // 65534 returns a logout outcome in key_logout_successful that is only logged. After
            // it, a launcher start checks the account again and any other start restarts.
            boolean isSuccess = data.getBooleanExtra("key_logout_successful", false);
            AppLogger.getInstance().log(this.getLocalClassName() + ".onActivityResult()", isSuccess ? "logout successful." : "logout failed.");

            if (isLauncherLaunch())
                ensureAccount();
            else
                restartToInitialData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.createLocalizedContext(this, null);
        // Debuggable builds are refused before any other setup.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Toast.makeText(this, StringResources.error_app_signature_invalid, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            Signature[] signatures;

            // Before Android P only the signatures field is available; from P on, the current APK
            // signers come from signingInfo.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            else
                signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();

            boolean isValidSignature = false;

            // Each signer certificate is hashed with SHA-1 and Base64-encoded without line breaks;
            // a match on any one signer is enough.
            for (Signature signature : signatures) {

                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String sha1 = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);

                if (TextUtils.equals(sha1, "o4T+GlDFTuxaQChKhYS4LXqlo/w="))
                    isValidSignature = true;
            }

            if (!isValidSignature) {
                Toast.makeText(this, StringResources.error_app_signature_invalid, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, StringResources.error_app_signature_invalid, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        this.afterReconfig = getIntent().getBooleanExtra("key_after_re_config", false);

        // A recreated activity takes both values from saved state, while a fresh one records the
        // current night mode. The comparison below can therefore only differ after recreation; for
        // example, a value saved as UI_MODE_NIGHT_NO that is now UI_MODE_NIGHT_YES triggers a
        // restart.
        if (savedInstanceState != null) {
            this.startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
            this.lastNightMode = savedInstanceState.getInt("key_last_night_mode_flag");
        } else {
            this.lastNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }

        // Trial dialogs found by tag get this instance's listeners, since a recreated activity
        // holds new listener objects.
        AlertDialogFragment fragment = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial");

        if (fragment != null)
            fragment.positiveListener = registerTrialListener;

        AlertDialogFragment fragmentComplete = (AlertDialogFragment) getSupportFragmentManager().findFragmentByTag("tag_dialog_register_trial_complete");

        if (fragmentComplete != null)
            fragmentComplete.positiveListener = registerTrialCompleteListener;

        if (this.lastNightMode != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK))
            restartToInitialData();

        ((BaseApplication) getApplication()).updatePage(false);
        this.analytics = FirebaseAnalytics.getInstance(this);

        // StockControlActivity gets no insets listener on its content view.
        if (isNotStockControl()) {
            View content = findViewById(android.R.id.content);
            ViewCompat.setOnApplyWindowInsetsListener(content, new RefreshListener(0, this));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.startedForResult = savedInstanceState.getBoolean("key_start_activity_for_result", false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_start_activity_for_result", this.startedForResult);
        outState.putInt("key_last_night_mode_flag", this.lastNightMode);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skipped while waiting on a result, so returning from a started activity does not rerun
        // the checks and restart.
        if (startedForResult) return;

        // check client config
        {
            // With the base app installed, its cached locale is expected; without it, the expected
            // locale is Persian for Iran.
            Locale configuredLocale = getPackageManager().getLaunchIntentForPackage("com.jaltetec.didgah.base") != null
                    ? ClientCacheStore.getLocale(this) : new Locale("fa", "IRN");
            // Any mismatch with the JVM default locale re-localizes the application and restarts.
            if (!Locale.getDefault().equals(configuredLocale)) {// the default locale has changed
                BaseApplication.createLocalizedContext(getApplication(), null);
                restartToInitialData();
                return;
            }
        }

        // check launcher dependency & version
        if (!(this instanceof DidgahHelpActivity)) {
            final String didgahAppPackageName = "com.jaltetec.didgah.base";
            Intent didgahAppIntent = getPackageManager().getLaunchIntentForPackage(didgahAppPackageName);
            boolean isDidgahAppInstalled = didgahAppIntent != null;
            boolean didgahAppVersionSupportsRe = false;

            if (isDidgahAppInstalled) {
                try {
                    // Only versionCode 20800 or higher counts as supported; if the package cannot
                    // be found here, the flag stays false.
                    didgahAppVersionSupportsRe = getPackageManager().getPackageInfo(didgahAppPackageName, 0).versionCode >= 20800;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            if (!isDidgahAppInstalled || !didgahAppVersionSupportsRe) {
                // A launcher start is offered a link to install the base app; any other start
                // restarts.
                if (isLauncherLaunch())
                    showLinkDialog(StringResources.dialog_didgah_not_installed__message, "https://www.vendor.example/apps/android/didgah/");
                else
                    restartToInitialData();
                return;
            }
        }

        // Each check below shows its own dialog or restarts when it returns false, so onStart just
        // stops.
        if (!ensureAccount())
            return;

        if (!ensureVersionCompatible())
            return;

        // Onboarding, where requiresLogin is false, skips the logout handling.
        if (this.requiresLogin()) {
            // handle config logout
            String previousLoginTime = (TextUtils.isEmpty("client_persist_config")
                    ? PreferenceManager.getDefaultSharedPreferences(this)
                    : getSharedPreferences("client_persist_config", Context.MODE_PRIVATE))
                    .getString("login_time", null);
            String currentLoginTime = AccountHelper.getLoginTime(this);
            // A missing stored time counts as changed. Stored null with current "t1" gives true,
            // and only equal non-null values count as unchanged.
            boolean loginTimeChanged = !(previousLoginTime != null && previousLoginTime.equals(currentLoginTime));

            // The config_changed marker is removed in both branches so the next start does not
            // reset again.
            if (AccountHelper.hasModule(this, "config_changed", ((BaseApplication) getApplication()).createDataStore(), false) || loginTimeChanged) {
                AccountHelper.removeModule(this, "config_changed", ((BaseApplication) getApplication()).createDataStore());

                // The file-name literal is never empty, so both the read above and this write use
                // client_persist_config. A new login wipes all data, drops any pending
                // force_logout and stores the new time; commit writes synchronously before the
                // restart.
                if (loginTimeChanged) {
                    AccountHelper.removeModule(this, "force_logout", ((BaseApplication) getApplication()).createDataStore());
                    ((BaseApplication) getApplication()).clearAllData(false);
                    (TextUtils.isEmpty("client_persist_config") ?
                            PreferenceManager.getDefaultSharedPreferences(this) : getSharedPreferences("client_persist_config", Context.MODE_PRIVATE))
                            .edit()
                            .putString("login_time", currentLoginTime)
                            .commit();

                    // Tells the restarted initial data screen that this start follows a
                    // reconfiguration.
                    afterReconfig = true;
                } else
                    ((BaseApplication) getApplication()).clearData(false, false);

                restartToInitialData();
                return;
            } else if (AccountHelper.hasModule(this, "force_logout", ((BaseApplication) getApplication()).createDataStore(), false)) {
                ((BaseApplication) getApplication()).clearAllData(false);
                // Both markers are removed after the full wipe, so the forced logout happens once.
                AccountHelper.removeModule(this, "config_changed", ((BaseApplication) getApplication()).createDataStore());
                AccountHelper.removeModule(this, "force_logout", ((BaseApplication) getApplication()).createDataStore());
                restartToInitialData();
                return;
            }
        }

        // check app update
        if (!(this instanceof ChangeHistoryActivity)) {
            // No new update check runs while an update dialog is already showing.
            if (getSupportFragmentManager().findFragmentByTag("tag_dialog_app_update") == null) {
                Application application = getApplication();
                ExceptionCallback callback = this.exceptionCallback;
                try {
                    // The installed versionCode is passed along, and errors come back through
                    // exceptionCallback.
                    DialogState.checkForUpdate(application, callback,
                            application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode,
                            false);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing own package is reported through the same callback instead of
                    // ending onStart with an exception.
                    callback.onExceptionOccurred(0, new OperationException(e));
                }
            }
        }
        // Reached only when no check above returned early; subclasses start their work here.
        onReady();
    }

    /**
     * An empty hook for subclasses.
     */
    public void onReady() {

    }

    @Override
    public final void setTitle(int titleId) {
        // The string goes through the CharSequence overload, which takes toString and applies the
        // typeface again, so the result is the same as passing plain text.
        setTitle(UiUtils.applyAppTypeface(this, getString(titleId)));
    }

    @Override
    public final void setTitle(CharSequence title) {

        ActionBar actionBar = getSupportActionBar();

        // A null title stays null; otherwise the app typeface is applied.
        SpannableString newTitle = title != null ? UiUtils.applyAppTypeface(this, title.toString()) : null;

        if (actionBar != null)
            actionBar.setTitle(newTitle);
        else
            super.setTitle(newTitle);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {

        // Negative request codes start without expecting a result, so they leave the flag
        // unchanged.
        if (requestCode >= 0)
            this.startedForResult = true;

        super.startActivityForResult(intent, requestCode);
    }

    public final boolean ensureAccount() {
        // When login is required and no account exists, a launcher start opens the account chooser
        // for the account type (handled as 65535 in onActivityResult), and any other start
        // restarts.
        if (requiresLogin() && AccountHelper.getAccountName(this) == null) {
            if (isLauncherLaunch()) {
                Bundle options = new Bundle();
                startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                        new String[]{"ir.jaltetec.didgah"}, null, null, null, options), 65535);
                return false;
            }
            restartToInitialData();
            return false;
        }

        // Accounts must carry account_version 1 or higher; older ones go through an upgrade.
        String accountName = AccountHelper.getAccountName(this);
        if (!TextUtils.isEmpty(accountName)) {
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            String accountVersion = AccountManager.get(this).getUserData(account, "account_version");
            // "1" or higher passes, and an unparseable value also passes. A missing value or, for
            // example, "0" falls through to the upgrade.
            if (accountVersion != null) {
                try {
                    if (Integer.parseInt(accountVersion) >= 1)
                        return true;
                } catch (Exception e) {
                    return true;
                }
            }
            // the account was created by an older version and has to be upgraded first
            ((BaseApplication) getApplication()).clearData(false, true);
            // The token refresh reports errors to a new ExceptionCallback, and returning false
            // stops onStart for now.
            ExceptionCallback callback = new ExceptionCallback(this);
            AccountHelper.refreshAuthToken(this, AccountHelper.getAccountName(this), callback);
            return false;
        }
        // An empty account name also reaches here and passes.
        return true;
    }

    public final boolean ensureVersionCompatible() {
        // Onboarding screens skip the module checks.
        if (!requiresLogin())
            return true;

        AppModule appModule = ((BaseApplication) getApplication()).createDataStore();
        Map modulesByApp = AccountHelper.getAvailableModules(this);
        // The app's AppModule must appear in the account's module map with a non-empty list.
        if (modulesByApp == null || !modulesByApp.containsKey(appModule)) {
            showNotAvailableDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        List<MobileModuleId> modules = (List<MobileModuleId>) modulesByApp.get(appModule);
        if (modules == null || modules.isEmpty()) {
            showNotAvailableDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        // At least one module besides KERNEL and COMMON is needed, unless createDataStore returns
        // the AppModule named in the check below.
        boolean hasOtherModule = false;
        for (MobileModuleId module : modules) {
            if (module != MobileModuleId.KERNEL && module != MobileModuleId.COMMON) {
                hasOtherModule = true;
                break;
            }
        }

        if (!hasOtherModule && ((BaseApplication) getApplication()).createDataStore() != AppModule.DIDGAH) {
            showNotAvailableDialog(StringResources.dialog_software_not_available__message);
            return false;
        }

        String updateStatus = null;
        boolean hasEmptyStatus = false;
        // Picks the status to act on. Null statuses are skipped and empty ones only noted; with
        // another module present, KERNEL and COMMON are ignored; only "C" and "S" count, the last
        // "C" is kept and the first "S" ends the loop. Example: KERNEL "S" with another module "C"
        // gives "C".
        for (MobileModuleId module : modules) {
            String status = ModuleVersionReader.getModuleVersion(getApplication(), module);
            if (status == null)
                continue;
            if (status.isEmpty()) {
                hasEmptyStatus = true;
                continue;
            }
            if (hasOtherModule && (module == MobileModuleId.KERNEL || module == MobileModuleId.COMMON)
                    || !status.equals("C") && !status.equals("S"))
                continue;
            if (status.equals("S")) {
                updateStatus = status;
                break;
            }
            updateStatus = status;
        }

        // Nothing to act on and no empty status means the versions are compatible.
        if (updateStatus == null) {
            if (!hasEmptyStatus)
                return true;

            Application application = getApplication();
            // With an empty status, a server host that ends in either listed domain suffix and
            // does not contain "office" still passes; server URLs are loaded first if not yet set.
            if (application == null || AccountHelper.getAccountName(application) != null) {
                if (application != null && ServerUrls.serverUrl == null)
                    ServerUrls.updateServerUrls(application);

                if (ServerUrls.serverUrl != null) {
                    try {
                        String host = new URI(ServerUrls.serverUrl).getHost();
                        if ((host.endsWith(".vendor.example") || host.endsWith(".vendor-net.example"))
                                && !host.contains("office"))
                            return true;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // A launcher start explains the problem: "S" asks for an app update with a store link, "C"
        // says the server must update, and anything else shows not available. Any other start
        // restarts.
        if (isLauncherLaunch()) {
            if (updateStatus != null) {
                if (updateStatus.equals("S"))
                    showLinkDialog(StringResources.dialog_app_must_update__message,
                            "https://play.google.com/store/apps/details?id=com.jaltetec.didgah.inventory");
                else
                    showNotAvailableDialog(StringResources.dialog_server_must_update__message);
            } else {
                showNotAvailableDialog(StringResources.dialog_software_not_available__message);
            }
        } else {
            restartToInitialData();
        }
        return false;
    }

    public boolean isLauncherLaunch() {
        // Only starts from the launcher category show dialogs; other entry points restart instead.
        return getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    public boolean requiresLogin() {
        // Only OnBoardingActivity skips the login, account and module checks.
        return !(this instanceof OnBoardingActivity);
    }
}
