package app.network;

import account.AccountCallback;
import account.AccountHelper;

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

import androidx.appcompat.app.t_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;

import app.dispatch.ProgressDialogFragment;

import i3.q_2;
import i3.s_2;

import provider.ClientCacheStore;

import res.StringResources;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base for one network call: shows or hides progress per its policy, handles remote wipe, cache
 * clears, expiry, timeouts and 401 relogin before handing results to processData.
 */
public abstract class NetworkHandler extends androidx.datastore.preferences.protobuf.j_2 implements q_2 {

    /**
     * Live handlers keyed by instance id; an entry is removed when a success or error arrives.
     */
    public static final q.n requestMap = new q.n();
    public ProgressDialogFragment progressDialog;
    public final boolean clearCacheOnRequest;
    public final boolean reloginOnUnauthorized;
    public final boolean finishActivityOnClear;
    public final boolean allowRemoteWipe;
    public ProgressPolicy progressPolicy;

    public NetworkHandler(Context context) {
        this(context, ProgressPolicy.DO_NOTHING, 0);
    }

    public NetworkHandler(Context context, ProgressPolicy progressPolicy, int i) {
        // The context is kept in p and read back from there by every method; it may be null, and
        // execute and the callbacks then do nothing.
        this.p = context;
        this.clearCacheOnRequest = true;
        this.reloginOnUnauthorized = true;
        this.finishActivityOnClear = true;
        this.allowRemoteWipe = true;
        this.progressPolicy = progressPolicy;
        
        // Ids come from a static counter that is not synchronized, so handlers are expected to be
        // built on one thread.
        this.o = instanceCounter++;
        if (this.progressPolicy == null) {
            this.progressPolicy = ProgressPolicy.DO_NOTHING;
        }

        requestMap.a(this.o, this);
    }

    /**
     * Finds the shared dialog by tag, so it can be dismissed even by a handler that did not show
     * it.
     */
    public static void hideProgressDialog(/* @Nullable */ FragmentActivity activity) {
        if(activity != null) {
            ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment)activity.q().C("tag_network_handler_progress_dialog");
            if(progressDialogFragment != null) {
                try {
                    // Dismissal errors are swallowed, for example when the activity state is
                    // already saved.
                    progressDialogFragment.i(false, false);
                }
                catch(Exception ignored) {
                }
            }
        }
    }

    /**
     * Prefers the dialog this handler showed and falls back to the tagged one in the activity.
     */
    public final void hideProgress() {
        ProgressDialogFragment dialogFragment = this.progressDialog;
        if (dialogFragment != null) {
            try {
                dialogFragment.i(false, false);
            } catch (Exception ignored) { }
        } else {
            Context context = (Context)this.p;
            if (context instanceof Activity) {
                // Casts any Activity to FragmentActivity; a plain Activity context would throw
                // here.
                hideProgressDialog((FragmentActivity)context);
            }
        }
    }

    /**
     * Returns null for non-fragment contexts, so progressDialog may stay null after execute.
     */
    public static ProgressDialogFragment showProgressDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }

        ProgressDialogFragment progressDialog = (ProgressDialogFragment) ((FragmentActivity) context).q()
                .C("tag_network_handler_progress_dialog");

        // Reuse the dialog only while it is actually showing
        if (progressDialog != null) {
            Dialog shownDialog = progressDialog.progressDialog;
            // A fragment that exists but is not showing is replaced by a new one under the same
            // tag.
            if (shownDialog != null && shownDialog.isShowing()) {
                return progressDialog;
            }
        }

        ProgressDialogFragment newProgressDialog = new ProgressDialogFragment();
        String message = newProgressDialog.message = context.getString(StringResources.progress_dialog_title);

        ProgressDialog dialog = newProgressDialog.progressDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        }

        try {
            newProgressDialog.l(((FragmentActivity) context).q(), "tag_network_handler_progress_dialog");
        } catch (Exception ignored) {
        }

        return newProgressDialog;
    }

    /**
     * Shows progress, prepares the session, then sends the request through h().
     */
    public final void execute() {
        Context context = (Context)this.p;
        if(context == null) {
            return;
        }
        if(this.progressPolicy.shouldShowProgress()) {
            this.progressDialog = NetworkHandler.showProgressDialog(context);
        }
        Account account = AccountHelper.getAccount(context);
        // Unless a login is in progress for the account, the session is initialized; during login
        // only missing server URLs are filled in.
        if(account == null || !Boolean.parseBoolean(AccountManager.get(context).getUserData(account, "login_in_progress"))) {
            BaseApplication.initializeSession(((Application)context.getApplicationContext()));
        }
        else if(ServerUrls.serverUrl == null) {
            ServerUrls.updateServerUrls(((Application)context.getApplicationContext()));
        }

        this.h();
    }

    public final void forceLogout() {
        Context context = (Context)this.p;
        Application application = this.d();
        if(application == null) {
            return;
        }

        BaseApplication baseApplication = (BaseApplication)application;
        // Data is cleared before the force_logout marker is written, so the marker survives the
        // clear.
        baseApplication.clearAllData(true);
        AccountHelper.setAccountData(application, "force_logout", baseApplication.createDataStore());
        if(context != null) {
            context.startActivity(UiUtils.createSelectInitialDataIntent(context));
        }
        // The activity is finished after starting the next screen so the user does not land back
        // on it.
        if(context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    public final void handleError(Exception exception) {
        if (this.progressPolicy.shouldHideProgressOnError()) {
            this.hideProgress();
        }
        this.i(exception);
    }

    public abstract void processData(Object result);

    public final void handleResult(Object result) {
        // Remote wipe wins over expiry; processData runs only when neither applies.
        if (this.allowRemoteWipe && RequestFactory.remoteWipe) {
            this.clearAccount(1);
        } else if (this.f(RequestFactory.cacheTime)) {
            this.forceLogout();
        } else {
            this.processData(result);
        }
    }
 
    /**
     * Action 2 also resets the client cache store before the account is removed; other values skip
     * that step.
     */
    public final void clearAccount(int action) {
        Context context = (Context)this.p;
        if (context == null) {
            return;
        }
        if (action == 2) {
            Uri contentUri = ClientCacheStore.contentUri;
            context.getContentResolver().insert(ClientCacheStore.resetUri, new ContentValues());
        }
        ArrayList accounts = AccountHelper.accounts;
        AccountManager accountManager = AccountManager.get(context);
        Account account = AccountHelper.getAccount(context);
        // Without an account nothing is removed and no callback fires.
        if (account != null) {
            Uri contentUri = ClientCacheStore.contentUri;
            ContentValues values = new ContentValues();
            values.put("account", Integer.valueOf(1));
            context.getContentResolver().insert(ClientCacheStore.accountUri, values);
            accountManager.removeAccount(account, new AccountCallback(context, action), null);
        }
    }

    @Override
    public final void a(Object result) {
        // Unregister this handler before delivering the result
        int id = this.o;
        q.n buffer = requestMap;
        int index = r.a_2.a(buffer.r_3, id, buffer.p);
        if (index >= 0) {
            Object[] valueArray = buffer.q_3;
            Object value = valueArray[index];
            Object removed = q.j_2.c;
            // Entries are marked with a shared deleted sentinel and the map flagged for compaction
            // rather than shifted.
            if (value != removed) {
                valueArray[index] = removed;
                buffer.o = true;
            }
        }
        ArrayList pendingRequests = RequestFactory.pendingRequests;
        Context context = (Context)this.p;
        if (context == null) {
            return;
        }
        if (this.progressPolicy.shouldHideProgressOnOk()) {
            // Results are delivered 500 ms later on the main thread, giving the dialog time to
            // close first.
            new Handler(Looper.getMainLooper()).postDelayed(new t_2(21, this, result), 500L);
        } else {
            this.handleResult(result);
        }
    }

    @Override
    public final void b(s_2 errorResponse) {
        // Unregister this handler before handling the error
        int id = this.o;
        q.n buffer = requestMap;
        int index = r.a_2.a(buffer.r_3, id, buffer.p);
        if (index >= 0) {
            Object[] valueArray = buffer.q_3;
            Object value = valueArray[index];
            Object removed = q.j_2.c;
            if (value != removed) {
                valueArray[index] = removed;
                buffer.o = true;
            }
        }
        ArrayList pendingRequests = RequestFactory.pendingRequests;

        Context context = (Context)this.p;
        if (context == null) {
            return;
        }
        
        // Response headers may request a remote wipe, a cache reset or a forced logout
        if (this.allowRemoteWipe && errorResponse != null && errorResponse.o != null && errorResponse.o.c != null) {
            String value = (String)errorResponse.o.c.get("remote-wipe");
            // Header values are matched with contains, so any value containing "true" triggers.
            if (value != null && value.contains("true")) {
                this.hideProgress();
                this.clearAccount(1);
                return;
            }
        }

        if (this.clearCacheOnRequest && errorResponse != null && errorResponse.o != null && errorResponse.o.c != null) {
            String value = (String)errorResponse.o.c.get("ClearCache");
            if (value != null && value.contains("true")) {
                this.hideProgress();
                Application application = this.d();
                if (application == null) {
                    return;
                }
                BaseApplication baseApplication = (BaseApplication)application;
                baseApplication.clearData(false, true);
                AccountHelper.setAccountData(application, "config_changed", baseApplication.createDataStore());
                // After clearing data, the session abandon flag is cleared and the original
                // request replayed by that handler.
                new ConfigurationHandler(this, context).execute();
                return;
            }
        }

        Map map = null;
        if (errorResponse != null && errorResponse.o != null) {
            map = errorResponse.o.c;
        }

        boolean isExpired = false;
        if (map != null) {
            isExpired = this.f((String)map.get("CacheTime"));
        }

        if (isExpired) {
            this.hideProgress();
            this.forceLogout();
        } else if (errorResponse != null && errorResponse.o != null) {
            int statusCode = errorResponse.o.a;
            
            // A 408 resends the same request, with no retry limit.
            if (statusCode == 408) {
                this.h();
            } else if (this.reloginOnUnauthorized && statusCode == 401) {
                String accountName = AccountHelper.getAccountName(context);
                if (accountName != null) {
                    // On 401 the saved account logs in again; the login callback owns what happens
                    // next.
                    AccountHelper.login(context, accountName, new LoginCallback(0, this));
                } else {
                    this.handleError(new IllegalStateException("There is no account name. Cannot login."));
                }
            } else {
                this.handleError(errorResponse);
            }
        } else {
            this.handleError(errorResponse);
        }
    }

    public static int instanceCounter;
}
