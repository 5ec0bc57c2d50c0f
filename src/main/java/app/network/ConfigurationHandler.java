/*
 * Clears the server's session-abandon flag and then resumes another NetworkHandler. fetch posts to
 * the kernel URL with this object as both listeners. A success either restarts the app at its
 * initial-data screen or re-runs the target's fetch. A failure is logged and passed to the
 * target's onFailure. NetworkHandler.onErrorResponse creates and executes it after a ClearCache
 * header, and its one-argument NetworkHandler constructor gives it the DO_NOTHING progress policy.
 */
package app.network;

import android.app.Activity;
import android.content.Context;

import com.jaltetec.didgah.common.version.ServerUrls;

import logging.AppLogger;

import app.ui.UiUtils;

import util.StringUtil;

/**
 * Clears the session abandon flag on behalf of another handler.
 */
public final class ConfigurationHandler extends NetworkHandler {

    /**
     * Always 0 from the constructor; each switch acts only on 0.
     */
    public final int kind;
    public final Object target;

    public ConfigurationHandler(NetworkHandler networkHandler, Context context) {
        super(context);
        this.kind = 0;
        this.target = networkHandler;
    }

    @Override
    public final void processData(Object result) {
        switch(this.kind) {
            case 0:
                // Runs once the flag is cleared; the result itself is not read.
                Context context = (Context)this.context;
                NetworkHandler forwarded = (NetworkHandler)this.target;
                if(forwarded.finishActivityOnClear) {
                    context.startActivity(UiUtils.createSelectInitialDataIntent(context));
                    if(context instanceof Activity) {
                        ((Activity)context).finish();
                        return;
                    }
                }
                else {
                    forwarded.fetch();
                }
                return;
        }
    }

    @Override
    public final void fetch() {
        switch(this.kind) {
            case 0: {
                // The URL is built from ServerUrls.kernelUrl at call time, so it reflects any
                // update made during execute.
                String request = StringUtil.concat(new StringBuilder(), ServerUrls.kernelUrl, "/mobile/authentication/ClearSessionAbandonFlag");
                AuthSession.getInstance((Context)this.context).postRaw(request, this, this);
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch(this.kind) {
            case 0:
                AppLogger.getInstance().logError("NetworkHandlerAsync.clearSessionAbandonFlag()", "Failed to clear session abandon flag.");
                ((NetworkHandler)this.target).onFailure(exception);
                return;
        }
    }
}
