/*
 * Handles the software step of the chained configuration load. The fetched list replaces the
 * configuration's availableSoftware, the configuration is written to the client cache, and
 * Configuration.continueAfterSoftwares carries on with the same request code, callback and access
 * code requests. Errors go directly to the original callback and end the chain here.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.OperationException;
import cache.ClientCacheStore;

public final class SoftwaresFetchCallback extends ConfigurationCallbackWrapper {

    public final Configuration configuration;
    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;

    public SoftwaresFetchCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        this.configuration = configuration;
        this.application = application;
        this.callback = callback;
        this.accessCodeRequests = accessCodeRequests;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, OperationException exception) {
        this.callback.onExceptionOccurred(requestCode, exception);
    }

    @Override
    public final void onSoftwaresFetched(int requestCode, List<Software> softwares) {
        // A null list from the request is stored as is, replacing any earlier software list.
        this.configuration.availableSoftware = softwares;

        ClientCacheStore.saveConfiguration(this.application, this.configuration);

        Configuration.continueAfterSoftwares(this.configuration, requestCode, this.application, this.callback, this.accessCodeRequests);
    }
}
