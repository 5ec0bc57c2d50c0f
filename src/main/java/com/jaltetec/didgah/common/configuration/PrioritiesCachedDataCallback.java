/*
 * Adapts the generic cached-data callback to priorities. onDataFetched casts the cached object to
 * a List of Priority and the listener to a ConfigurationCallback, then forwards the list.
 * onRefreshData asks Priority.fetch to reload them for the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.ErrorListener;

public final class PrioritiesCachedDataCallback extends CommonConfigurationClientCachedDataCallback {

    @SuppressWarnings("unchecked")
    @Override
    public final void onDataFetched(int requestCode, ErrorListener listener, Object cachedData) {
        List<Priority> priorities = (List<Priority>) cachedData;

        ((Configuration.ConfigurationCallback) listener).onPrioritiesFetched(requestCode, priorities);
    }

    @Override
    public final void onRefreshData(int requestCode, Application application, ErrorListener listener, Object... data) {
        Configuration.ConfigurationCallback configurationCallback = (Configuration.ConfigurationCallback) listener;

        Priority.fetch(requestCode, application, configurationCallback);
    }
}
