/*
 * Runs when an AccountManager operation completes and ignores that operation's result. It resets
 * the cached account value through ClientCacheStore and broadcasts the given mode to each suite
 * package. When the context is an Activity, it also opens the initial data screen and finishes
 * that Activity.
 */
package app.account;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import cache.ClientCacheStore;

import app.ui.UiUtils;

public final class SessionClearCallback implements AccountManagerCallback {

    public final Context context;
    public final int mode;

    public SessionClearCallback(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run(AccountManagerFuture future) {
        final int mode = this.mode;
        final Context context = this.context;

        // Reset the stored account state.
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("account", 0);
            context.getContentResolver().insert(ClientCacheStore.accountUri, values);
        }

        // Notify the suite's apps of the new mode.
        notifyPackages(context, mode);
        if (context instanceof Activity) {
            context.startActivity(UiUtils.createSelectInitialDataIntent(context));
            ((Activity) context).finish();
        }
    }

    private void notifyPackages(@Nullable Context context, int mode) {
        if (context == null)
            return;

        for (String targetPackage : AccountHelper.suitePackages) {
            try {
                // setPackage makes each broadcast explicit, so only that app receives it.
                // Exceptions are swallowed per package, so one failing target does not stop the
                // rest.
                context.sendBroadcast(new Intent("com.jaltetec.didgah.common.COMMON_RECEIVER")
                        .setPackage(targetPackage)
                        .putExtra("key_mode", mode));
            } catch (Exception ignore) {
            }
        }
    }
}
