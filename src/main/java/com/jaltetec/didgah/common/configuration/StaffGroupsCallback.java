/*
 * Turns cached-data callbacks into staff group results on the configuration callback: fetched data
 * goes on as a list, and a refresh starts a new fetch with the same task id and listener.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import async.ErrorListener;

import java.util.List;

public final class StaffGroupsCallback extends CommonConfigurationClientCachedDataCallback {

    @Override
    public final void onDataFetched(int taskId, ErrorListener errorListener, Object data) {
        final List<StaffGroup> staffGroups = (List<StaffGroup>) data;
        // The listener must be a Configuration.ConfigurationCallback; any other type throws
        // ClassCastException here.
        final Configuration.ConfigurationCallback loaderListener = (Configuration.ConfigurationCallback) errorListener;
        loaderListener.onStaffGroupsFetched(taskId, staffGroups);
    }

    @Override
    public final void onRefreshData(int taskId, Application application, ErrorListener errorListener, Object... args){
        StaffGroup.getStaffGroups(taskId, application, (Configuration.ConfigurationCallback) errorListener);
    }
}
