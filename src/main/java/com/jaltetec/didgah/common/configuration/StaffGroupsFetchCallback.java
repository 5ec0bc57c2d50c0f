/*
 * Finishes the chained configuration load once staff groups arrive. The groups are stored on the
 * configuration, which is then written to the client cache. If access codes were requested, the
 * chain continues with Configuration.fetchAccessCodes. Otherwise the configuration is also saved
 * through Configuration.saveConfiguration and reported as fetched. Errors go straight to the
 * original callback.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import java.util.List;

import async.OperationException;
import cache.ClientCacheStore;

public final class StaffGroupsFetchCallback extends ConfigurationCallbackWrapper {

    public final Configuration configuration;
    public final Application application;
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;
    public final Configuration.ConfigurationCallback callback;

    public StaffGroupsFetchCallback(Application application, Configuration.ConfigurationCallback callback, Configuration configuration, AccessCode.AccessCodeRequest[] accessCodeRequests) {
        this.configuration = configuration;
        this.application = application;
        this.accessCodeRequests = accessCodeRequests;
        this.callback = callback;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, OperationException exception) {
        this.callback.onExceptionOccurred(requestCode, exception);
    }

    @Override
    public final void onStaffGroupsFetched(int requestCode, List<StaffGroup> staffGroups) {
        this.configuration.staffGroups = staffGroups;

        ClientCacheStore.saveConfiguration(this.application, this.configuration);

        // Only one branch runs: either Configuration.fetchAccessCodes takes over the final
        // notification, or this method sends onConfigurationFetched itself. A null or empty array
        // counts as no request.
        if (this.accessCodeRequests != null && this.accessCodeRequests.length > 0) {
            Configuration.fetchAccessCodes(this.configuration, requestCode, this.application, this.callback, this.accessCodeRequests);
        } else {
            Configuration.saveConfiguration(this.application, this.configuration);

            this.callback.onConfigurationFetched(requestCode, this.configuration);
        }
    }
}
