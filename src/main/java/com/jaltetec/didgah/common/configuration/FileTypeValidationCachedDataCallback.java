/*
 * Bridges the generic cached-data mechanism to the configuration callback for file type validation
 * info. onDataFetched casts the cached object and the listener to their concrete types and
 * forwards the info. onRefreshData starts a new FileTypeValidationInfo.fetch for the same request
 * code and callback.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import async.ErrorListener;

public final class FileTypeValidationCachedDataCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public final void onDataFetched(int requestCode, ErrorListener listener, Object cachedData) {
        FileTypeValidationInfo fileTypeValidationInfo = (FileTypeValidationInfo) cachedData;

        ((Configuration.ConfigurationCallback) listener).onFileTypeValidationInfoFetched(requestCode, fileTypeValidationInfo);
    }

    @Override
    public final void onRefreshData(int requestCode, Application application, ErrorListener listener, Object... data) {
        Configuration.ConfigurationCallback configurationCallback = (Configuration.ConfigurationCallback) listener;

        FileTypeValidationInfo.fetch(requestCode, application, configurationCallback);
    }
}
