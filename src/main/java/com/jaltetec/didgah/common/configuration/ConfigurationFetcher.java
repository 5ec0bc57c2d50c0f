/*
 * Downloads the main configuration from the common server and decides how the fetch finishes.
 * fetch issues an authenticated GET decoded as a ConfigurationModel. processData wraps it in a
 * Configuration and rejects it when no staff are present. Otherwise it either hands off to access
 * code loading or saves and reports the configuration directly. Network failures are wrapped in
 * OperationException and reported with the same request code.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.configuration.model.ConfigurationModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import java.util.List;

import async.OperationException;
import app.network.AuthSession;
import app.network.NetworkHandler;
import util.StringUtil;

public final class ConfigurationFetcher extends NetworkHandler<ConfigurationModel> {

    public final Context context;
    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;
    public final AccessCode.AccessCodeRequest[] accessCodeRequests;

    public ConfigurationFetcher(Context activity, Context context, Configuration.ConfigurationCallback callback, int requestCode, AccessCode.AccessCodeRequest[] accessCodeRequests, Application application) {
        super(activity);
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
        this.accessCodeRequests = accessCodeRequests;
        this.application = application;
    }

    @Override
    public final void processData(ConfigurationModel data) {
        Configuration configuration = new Configuration(data);
        List<Staff> staffs = configuration.staffs;

        // A configuration without any staff is not usable
        if (staffs == null || staffs.isEmpty()) {
            // The account is cleared and the callback is not called, so on this path the caller
            // gets neither a configuration nor an error.
            this.clearAccount(2);

            return;
        }

        // When access codes are requested, saving and notifying are deferred to
        // Configuration.fetchAccessCodes; a null or empty array takes the direct path instead.
        if (this.accessCodeRequests != null && this.accessCodeRequests.length > 0) {
            Configuration.fetchAccessCodes(configuration, this.requestCode, this.application, this.callback, this.accessCodeRequests);
        } else {
            Configuration.saveConfiguration(this.context, configuration);
            this.callback.onConfigurationFetched(this.requestCode, configuration);
        }
    }

    @Override
    public final void fetch() {
        String path = "/Configuration/Configuration/Configuration";
        String url = StringUtil.concat(new StringBuilder(), ServerUrls.commonUrl, path);

        AuthSession.getInstance(this.context).get(url, ConfigurationModel.class, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        OperationException exception = new OperationException(e);

        this.callback.onExceptionOccurred(this.requestCode, exception);
    }
}
