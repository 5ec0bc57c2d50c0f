/*
 * Base for the app's requests. A subclass supplies fetch to send a request with itself as both
 * Volley listeners, processData to use a result and onFailure for errors not dealt with here.
 * execute shows progress according to the ProgressPolicy, prepares the session and calls fetch.
 * onResponse and onErrorResponse remove the handler from the shared requestMap, then run
 * remote-wipe and cache-time checks before reaching processData or onFailure. Errors can instead
 * clear the account, clear cached data and run a ConfigurationHandler, force a logout, resend on
 * 408 or refresh the token on 401. A null context makes execute, onResponse and onErrorResponse
 * return early.
 */
package app.network;

import app.account.AccountHelper;
import app.account.SessionClearCallback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;

import app.dispatch.ProgressDialogFragment;

import cache.ClientCacheStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import res.StringResources;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * T is the type Volley delivers; the same object serves as both the success and the error
 * listener.
 */
public abstract class NetworkHandler<T> implements Response.Listener<T>, Response.ErrorListener {

    /**
     * The context given to the constructor, and this handler's id in requestMap.
     */
    public Object context;
    public int handlerId;

    /**
     * Shared by all handlers: each constructor adds itself under its handlerId, and onResponse and
     * onErrorResponse remove it, so a handler whose request never completes stays in the map.
     */
    public static final SparseArrayCompat requestMap = new SparseArrayCompat();
    /**
     * Set by execute when the policy shows progress; hideProgress dismisses this one before
     * falling back to the tagged fragment.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * The constructor sets all four flags true. They gate the ClearCache handling, the 401
     * re-login, the restart after ConfigurationHandler clears the flag, and the remote wipe.
     */
    public final boolean clearCacheOnRequest;
    public final boolean reloginOnUnauthorized;
    public final boolean finishActivityOnClear;
    public final boolean allowRemoteWipe;
    /**
     * Never null after construction; a null argument becomes DO_NOTHING.
     */
    public ProgressPolicy progressPolicy;

    public NetworkHandler(Context context) {
        this(context, ProgressPolicy.DO_NOTHING, 0);
    }

    public NetworkHandler(Context context, ProgressPolicy progressPolicy, int i) {
        // The context is kept here and read back from there by every method; it may be null, and
        // execute and the callbacks then do nothing.
        this.context = context;
        this.clearCacheOnRequest = true;
        this.reloginOnUnauthorized = true;
        this.finishActivityOnClear = true;
        this.allowRemoteWipe = true;
        this.progressPolicy = progressPolicy;
        
        // Ids come from the static counter by post-increment, so the first handler gets 0, the
        // next 1, and so on.
        this.handlerId = instanceCounter++;
        if (this.progressPolicy == null) {
            this.progressPolicy = ProgressPolicy.DO_NOTHING;
        }

        requestMap.put(this.handlerId, this);
    }

    /**
     * Builds the URL and sends the request, with this handler as both listeners.
     */
    public abstract void fetch();

    /**
     * Receives every failure that is not handled here (redirect, wipe, cache clear, 408, 401).
     */
    public abstract void onFailure(Exception exception);

    public final Application getApplication() {
        Context context = (Context)this.context;
        // Null when there is no context; otherwise the application context, cast to Application.
        return context != null ? (Application)context.getApplicationContext() : null;
    }

    /**
     * True when the server's CacheTime differs from the one the account had at start; a missing
     * value on either side counts as unchanged.
     */
    public final boolean isCacheTimeChanged(String serverCacheTime) {
        Application application = this.getApplication();
        if (serverCacheTime == null || !(application instanceof BaseApplication)) {
            return false;
        }
        String cacheTime = ((BaseApplication)application).cacheTime;
        // Example: account time "A" and server "B" gives true, while account time null gives false
        // whatever the server sends.
        return cacheTime != null && !cacheTime.equals(serverCacheTime);
    }

    public static void hideProgressDialog(/* @Nullable */ FragmentActivity activity) {
        if(activity != null) {
            // Found by the same tag showProgressDialog uses, so a dialog shown by another handler
            // on this activity is dismissed too.
            ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)activity.getSupportFragmentManager().findFragmentByTag("tag_network_handler_progress_dialog");
            if(progressDialogFragment != null) {
                try {
                    // Dismiss errors are swallowed, so hiding never throws into the response path.
                    progressDialogFragment.dismiss();
                }
                catch(Exception ignored) {
                }
            }
        }
    }

    public final void hideProgress() {
        ProgressDialogFragment dialogFragment = this.progressDialog;
        if (dialogFragment != null) {
            try {
                dialogFragment.dismiss();
            } catch (Exception ignored) { }
        } else {
            Context context = (Context)this.context;
            if (context instanceof FragmentActivity) {
                // Only a FragmentActivity can hold the tagged dialog; a plain Activity has none.
                hideProgressDialog((FragmentActivity)context);
            }
        }
    }

    public static ProgressDialogFragment showProgressDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }

        ProgressDialogFragment progressDialog = (ProgressDialogFragment) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentByTag("tag_network_handler_progress_dialog");

        // Reuse the dialog only while it is actually showing
        if (progressDialog != null) {
            Dialog shownDialog = progressDialog.progressDialog;
            if (shownDialog != null && shownDialog.isShowing()) {
                return progressDialog;
            }
        }

        ProgressDialogFragment newProgressDialog = new ProgressDialogFragment();
        // The message is stored on the fragment and also set on its dialog if that dialog already
        // exists.
        String message = newProgressDialog.message = context.getString(StringResources.progress_dialog_title);

        ProgressDialog dialog = newProgressDialog.progressDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        }

        // A failed show is ignored; the fragment is still returned and kept by execute as
        // progressDialog.
        try {
            newProgressDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tag_network_handler_progress_dialog");
        } catch (Exception ignored) {
        }

        return newProgressDialog;
    }

    /**
     * Shows progress, prepares the session, then sends the request through fetch().
     */
    public final void execute() {
        Context context = (Context)this.context;
        if(context == null) {
            return;
        }
        if(this.progressPolicy.shouldShowProgress()) {
            this.progressDialog = NetworkHandler.showProgressDialog(context);
        }
        Account account = AccountHelper.getAccount(context);
        // Unless this account is marked as logging in, the session is initialized, and
        // Boolean.parseBoolean treats a missing value as false. During a login, only the server
        // URLs are loaded, and only when they are not yet set.
        if(account == null || !Boolean.parseBoolean(AccountManager.get(context).getUserData(account, "login_in_progress"))) {
            BaseApplication.initializeSession(((Application)context.getApplicationContext()));
        }
        else if(ServerUrls.serverUrl == null) {
            ServerUrls.updateServerUrls(((Application)context.getApplicationContext()));
        }

        // fetch runs even if the progress dialog could not be shown.
        this.fetch();
    }

    public final void forceLogout() {
        Context context = (Context)this.context;
        Application application = this.getApplication();
        if(application == null) {
            return;
        }

        // The application must be a BaseApplication, or this cast throws.
        BaseApplication baseApplication = (BaseApplication)application;
        // All data is cleared before modules are excluded and the user is sent to the initial-data
        // screen.
        baseApplication.clearAllData(true);
        AccountHelper.excludeModules(application, "force_logout", baseApplication.createDataStore());
        if(context != null) {
            context.startActivity(UiUtils.createSelectInitialDataIntent(context));
        }
        if(context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    public final void handleError(Exception exception) {
        // Example: DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE keeps the dialog on screen here and
        // leaves it to onFailure.
        if (this.progressPolicy.shouldHideProgressOnError()) {
            this.hideProgress();
        }
        this.onFailure(exception);
    }

    public abstract void processData(T result);

    public final void handleResult(T result) {
        // Checks run in this order, and the first match consumes the result. A remote wipe flagged
        // by AuthSession clears the account, and a changed CacheTime logs out. Only when neither
        // applies does processData see the data.
        if (this.allowRemoteWipe && AuthSession.remoteWiped) {
            this.clearAccount(1);
        } else if (this.isCacheTimeChanged(AuthSession.cacheTime)) {
            this.forceLogout();
        } else {
            this.processData(result);
        }
    }
 
    public final void clearAccount(int action) {
        Context context = (Context)this.context;
        if (context == null) {
            return;
        }
        // Action 2 also resets the client cache; action 1, as used in this class, leaves it alone.
        if (action == 2) {
            context.getContentResolver().insert(ClientCacheStore.resetUri, new ContentValues());
        }
        AccountManager accountManager = AccountManager.get(context);
        Account account = AccountHelper.getAccount(context);
        // Without an account nothing more happens. With one, an account marker is written to the
        // cache store before the account is removed, and SessionClearCallback receives the action.
        if (account != null) {
            ContentValues values = new ContentValues();
            values.put("account", Integer.valueOf(1));
            context.getContentResolver().insert(ClientCacheStore.accountUri, values);
            accountManager.removeAccount(account, new SessionClearCallback(context, action), null);
        }
    }

    @Override
    public final void onResponse(T result) {
        // Unregister this handler before delivering the result
        int id = this.handlerId;
        requestMap.remove(id);
        Context context = (Context)this.context;
        // A null context still unregisters the handler but drops the result.
        if (context == null) {
            return;
        }
        if (this.progressPolicy.shouldHideProgressOnOk()) {
            this.hideProgress();
            // The result waits 500 ms on the main looper after the dialog is hidden, so in this
            // branch handleResult runs on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> this.handleResult(result), 500L);
        } else {
            // Without hiding, handleResult runs at once on the calling thread.
            this.handleResult(result);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError errorResponse) {
        // Unregister this handler before handling the error
        int id = this.handlerId;
        requestMap.remove(id);

        Context context = (Context)this.context;
        if (context == null) {
            return;
        }
        
        // Response headers may request a remote wipe, a cache reset or a forced logout
        if (this.allowRemoteWipe && errorResponse != null && errorResponse.networkResponse != null && errorResponse.networkResponse.headers != null) {
            // A remote-wipe header wins over every other check and clears the account with action
            // 1.
            String value = errorResponse.networkResponse.headers.get("remote-wipe");
            if (value != null && value.contains("true")) {
                this.hideProgress();
                this.clearAccount(1);
                return;
            }
        }

        if (this.clearCacheOnRequest && errorResponse != null && errorResponse.networkResponse != null && errorResponse.networkResponse.headers != null) {
            String value = errorResponse.networkResponse.headers.get("ClearCache");
            if (value != null && value.contains("true")) {
                this.hideProgress();
                Application application = this.getApplication();
                if (application == null) {
                    return;
                }
                // Cached data is cleared and modules are excluded as config_changed. A
                // ConfigurationHandler then clears the server's abandon flag before this handler
                // resumes or the app restarts, and the original error never reaches onFailure.
                BaseApplication baseApplication = (BaseApplication)application;
                baseApplication.clearData(false, true);
                AccountHelper.excludeModules(application, "config_changed", baseApplication.createDataStore());
                new ConfigurationHandler(this, context).execute();
                return;
            }
        }

        Map map = null;
        if (errorResponse != null && errorResponse.networkResponse != null) {
            map = errorResponse.networkResponse.headers;
        }

        boolean isExpired = false;
        if (map != null) {
            // A changed CacheTime header logs the user out before the status code is looked at.
            isExpired = this.isCacheTimeChanged((String)map.get("CacheTime"));
        }

        if (isExpired) {
            this.hideProgress();
            this.forceLogout();
        } else if (errorResponse != null && errorResponse.networkResponse != null) {
            int statusCode = errorResponse.networkResponse.statusCode;
            
            if (statusCode == 408) {
                // A 408 sends the request again straight through fetch, not execute, so the
                // handler is not re-registered and no new dialog is shown.
                this.fetch();
            } else if (this.reloginOnUnauthorized && statusCode == 401) {
                String accountName = AccountHelper.getAccountName(context);
                if (accountName != null) {
                    AccountHelper.refreshAuthToken(context, accountName, new LoginCallback(0, this));
                } else {
                    this.handleError(new IllegalStateException("There is no account name. Cannot login."));
                }
            } else {
                this.handleError(errorResponse);
            }
        } else {
            // With no network response, as for a timeout or no connection, the error goes straight
            // to handleError.
            this.handleError(errorResponse);
        }
    }

    /**
     * Static and shared by all subclasses; the constructor reads and increments it for each new
     * handler.
     */
    public static int instanceCounter;
}
