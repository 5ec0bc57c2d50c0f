/*
 * Posts a standard mobile feedback request to the common server and reports success through
 * onStandardRequestSent, ignoring the response body. fetch looks up the application's module when
 * the application is a BaseApplication and appends the module's ordinal as a query parameter.
 * Failures are wrapped in OperationException and sent to onExceptionOccurred.
 */
package com.jaltetec.didgah.common.configuration;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.ServerUrls;

import async.OperationException;
import core.AppModule;
import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;

public final class StandardRequestSender extends NetworkHandler<String> {

    public final FragmentActivity activity;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;

    /**
     * The caller chooses the progress policy, and the second activity is the one used for the
     * application lookup and the session.
     */
    public StandardRequestSender(FragmentActivity activity, ProgressPolicy progressPolicy, FragmentActivity context, Configuration.ConfigurationCallback callback, int requestCode) {
        super(activity, progressPolicy, 0);
        this.activity = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void processData(String data) {
        this.callback.onStandardRequestSent(this.requestCode);
    }

    @Override
    public final void fetch() {
        // Stays null unless the application is a BaseApplication and createDataStore returns a
        // module. For example, a module whose ordinal is 2 gives a URL ending in ?Module=2.
        AppModule module = null;
        if (activity.getApplication() instanceof BaseApplication) {
            BaseApplication application = (BaseApplication) activity.getApplication();
            module = application.createDataStore();
        }

        // The module query parameter is only sent when the application knows its module
        String url = new StringBuilder().append(ServerUrls.commonUrl)
                .append("/feedback/feedback/standardDidgahMobileRequest")
                .append(module != null ? "?Module=" + module.ordinal() : "").toString();

        AuthSession.getInstance(this.activity).postRaw(url, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        OperationException exception = new OperationException(e);

        this.callback.onExceptionOccurred(this.requestCode, exception);
    }
}
