/*
 * Logs the user out by sending an authenticated raw GET to the logout path on the kernel server.
 * The response body is ignored: any successful reply is reported as onReConfigurationDone.
 * Failures reach the callback as an OperationException with the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.content.Context;

import com.jaltetec.didgah.common.version.ServerUrls;

import async.OperationException;
import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;
import util.StringUtil;

public final class LogoutRequest extends NetworkHandler<String> {

    public final Context context;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;

    public LogoutRequest(Context activity, Context context, Configuration.ConfigurationCallback callback, int requestCode) {
        // Unlike the configuration requests, this one passes ProgressPolicy.DISMISS_AUTOMATICALLY
        // to the superclass.
        super(activity, ProgressPolicy.DISMISS_AUTOMATICALLY, 0);
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void processData(String data) {
        this.callback.onReConfigurationDone(this.requestCode);
    }

    @Override
    public final void fetch() {
        String path = "/mobile/authentication/logout";
        String url = StringUtil.concat(new StringBuilder(), ServerUrls.kernelUrl, path);

        // getRaw is used because the reply is handled as a plain String rather than decoded into a
        // model.
        AuthSession.getInstance(this.context).getRaw(url, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        OperationException exception = new OperationException(e);

        this.callback.onExceptionOccurred(this.requestCode, exception);
    }
}
