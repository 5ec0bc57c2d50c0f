/*
 * Sends one trial registration for a module to the common server and turns the outcome into a call
 * on the configuration callback. fetch posts to a URL that carries the module and hands this
 * object to the session. A successful answer arrives at processData, and a failure arrives at
 * onFailure wrapped in an OperationException. Both report with the caller's request code.
 */
package com.jaltetec.didgah.common.configuration;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServerUrls;

import async.OperationException;
import core.AppModule;
import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;

/**
 * Posts the trial registration of one module and reports completion or failure to the
 * configuration callback under the caller's request code.
 */
public final class TrialRequestSender extends NetworkHandler<String> {

    public final FragmentActivity activity;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;
    public final AppModule module;

    public TrialRequestSender(FragmentActivity activity, ProgressPolicy progressPolicy, FragmentActivity context, Configuration.ConfigurationCallback callback, int requestCode, AppModule module) {
        super(activity, progressPolicy, 0);
        this.activity = context;
        this.callback = callback;
        this.requestCode = requestCode;
        this.module = module;
    }

    @Override
    public final void processData(String data) {
        // The body of the answer is not read, so any successful reply counts as registered.
        this.callback.onTrialRegistered(this.requestCode);
    }

    @Override
    public final void fetch() {
        // The module is sent as its enum ordinal, so reordering the AppModule constants changes
        // the number the server receives.
        String url = ServerUrls.commonUrl + "/feedback/feedback/registerUserTrial?Module=" + this.module.ordinal();
        AuthSession.getInstance(this.activity).postRaw(url, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        // Wrapping gives the callback one exception type, whatever the network layer threw.
        this.callback.onExceptionOccurred(this.requestCode, new OperationException(e));
    }
}
