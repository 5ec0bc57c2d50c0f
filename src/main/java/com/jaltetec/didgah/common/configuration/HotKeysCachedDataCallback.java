/*
 * Adapts the generic cached-data callback to hot keys. onDataFetched forwards the cached object,
 * cast unchecked to a List of HotKey, to the listener treated as a ConfigurationCallback.
 * onRefreshData asks HotKey.fetch to load them again for the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.ErrorListener;

public final class HotKeysCachedDataCallback extends CommonConfigurationClientCachedDataCallback {

    @SuppressWarnings("unchecked")
    @Override
    public final void onDataFetched(int requestCode, ErrorListener listener, Object cachedData) {
        List<HotKey> hotKeys = (List<HotKey>) cachedData;

        ((Configuration.ConfigurationCallback) listener).onHotKeysFetched(requestCode, hotKeys);
    }

    @Override
    public final void onRefreshData(int requestCode, Application application, ErrorListener listener, Object... data) {
        Configuration.ConfigurationCallback configurationCallback = (Configuration.ConfigurationCallback) listener;

        HotKey.fetch(requestCode, application, configurationCallback);
    }
}
