/*
 * Adapts the generic cached-data callback to staff. onDataFetched casts the cached object to a
 * List of Staff and the listener to a ConfigurationCallback, then forwards the list. onRefreshData
 * asks Staff.fetch to reload it for the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.ErrorListener;

public final class StaffsCachedDataCallback extends CommonConfigurationClientCachedDataCallback {

    @SuppressWarnings("unchecked")
    @Override
    public final void onDataFetched(int requestCode, ErrorListener listener, Object cachedData) {
        List<Staff> staffs = (List<Staff>) cachedData;

        ((Configuration.ConfigurationCallback) listener).onStaffsFetched(requestCode, staffs);
    }

    @Override
    public final void onRefreshData(int requestCode, Application application, ErrorListener listener, Object... data) {
        Configuration.ConfigurationCallback configurationCallback = (Configuration.ConfigurationCallback) listener;

        Staff.fetch(requestCode, application, configurationCallback);
    }
}
