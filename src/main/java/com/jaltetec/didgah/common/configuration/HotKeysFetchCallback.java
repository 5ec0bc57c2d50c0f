/*
 * Handles the hot key step of the chained configuration load. Fetched hot keys replace the
 * configuration's list, the configuration is written to the client cache, and
 * Configuration.continueAfterHotKeys carries on with the same request code, callback and access
 * code requests. Errors go directly to the original callback and end the chain here.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.OperationException;
import cache.ClientCacheStore;

public final class HotKeysFetchCallback extends ConfigurationCallbackWrapper {

    public final Configuration configuration;
    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;

    public HotKeysFetchCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] accessCodeRequests) {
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
    public final void onHotKeysFetched(int requestCode, List<HotKey> hotKeys) {
        // A null list from the request is stored as is, replacing any earlier hot keys.
        this.configuration.hotKeys = hotKeys;

        ClientCacheStore.saveConfiguration(this.application, this.configuration);

        Configuration.continueAfterHotKeys(this.configuration, requestCode, this.application, this.callback, this.accessCodeRequests);
    }
}
