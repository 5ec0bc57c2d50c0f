/*
 * Handles one step of the chained configuration load. When file type validation info arrives, it
 * is stored on the shared configuration and the configuration is written to the client cache.
 * Control then passes to Configuration.continueAfterFileTypeValidation with the same request code,
 * callback and access code requests. An error at this step goes straight to the original callback,
 * so later steps do not run.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import async.OperationException;
import cache.ClientCacheStore;

public final class FileTypeValidationFetchCallback extends ConfigurationCallbackWrapper {

    public final Configuration configuration;
    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;

    public FileTypeValidationFetchCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] accessCodeRequests) {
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
    public final void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {
        this.configuration.fileTypeValidationInfo = fileTypeValidationInfo;

        // Caching before continuing keeps the new info even if a later step in the chain fails.
        ClientCacheStore.saveConfiguration(this.application, this.configuration);

        Configuration.continueAfterFileTypeValidation(this.configuration, requestCode, this.application, this.callback, this.accessCodeRequests);
    }
}
