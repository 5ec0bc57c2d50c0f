/*
 * Finishes a configuration fetch once access codes arrive. The access code is stored on the held
 * configuration, the configuration is persisted, and then the caller's callback is told it is
 * ready. Errors pass straight through with the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.content.Context;

import async.OperationException;

public final class AccessCodesFetchCallback extends ConfigurationCallbackWrapper {

    public final Configuration configuration;
    public final Context context;
    public final Configuration.ConfigurationCallback callback;

    public AccessCodesFetchCallback(Configuration configuration, Context context, Configuration.ConfigurationCallback callback) {
        this.configuration = configuration;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onAccessCodesFetched(int requestCode, AccessCode accessCode) {
        this.configuration.accessCode = accessCode;

        // Saving comes before notifying, so the caller receives a configuration that is already
        // persisted with its access code.
        Configuration.saveConfiguration(this.context, this.configuration);

        this.callback.onConfigurationFetched(requestCode, this.configuration);
    }

    @Override
    public final void onExceptionOccurred(int requestCode, OperationException exception) {
        this.callback.onExceptionOccurred(requestCode, exception);
    }
}
