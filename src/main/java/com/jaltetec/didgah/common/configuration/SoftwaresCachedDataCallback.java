/*
 * Adapts the generic cached-data callback to available software. onDataFetched casts the cached
 * object to a List of Software and the listener to a ConfigurationCallback, then forwards the
 * list. onRefreshData asks Software.fetch to reload it for the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.ErrorListener;

public final class SoftwaresCachedDataCallback extends CommonConfigurationClientCachedDataCallback {

    @SuppressWarnings("unchecked")
    @Override
    public final void onDataFetched(int requestCode, ErrorListener listener, Object cachedData) {
        List<Software> softwares = (List<Software>) cachedData;

        ((Configuration.ConfigurationCallback) listener).onSoftwaresFetched(requestCode, softwares);
    }

    @Override
    public final void onRefreshData(int requestCode, Application application, ErrorListener listener, Object... data) {
        Configuration.ConfigurationCallback configurationCallback = (Configuration.ConfigurationCallback) listener;

        Software.fetch(requestCode, application, configurationCallback);
    }
}
