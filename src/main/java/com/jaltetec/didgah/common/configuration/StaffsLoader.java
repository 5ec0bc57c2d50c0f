/*
 * Fetches a staff list with an authenticated GET to the userStaffs endpoint and reports it to a
 * configuration callback, tagged with this loader's request id. fetch starts the request.
 * processData converts the reply, stores its cache header and delivers the list. onFailure wraps
 * any error and reports that instead.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import app.network.AuthSession;
import app.network.NetworkHandler;

import async.OperationException;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import java.util.List;

import cache.ClientCacheStore;

public final class StaffsLoader extends NetworkHandler {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;

    public StaffsLoader(Application context, Application application, Configuration.ConfigurationCallback callback, int requestId) {
        super(context);
        this.application = application;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void processData(Object response) {
        final ClientCachedDataModel model = (ClientCachedDataModel) response;
        final int id = this.requestId;
        final Configuration.ConfigurationCallback callback = this.callback;
        // When the response is null, the callback still gets an answer, a null list, and no header
        // is written.
        if (model != null) {
            final ClientCachedData<List<Staff>> data = Staff.getClientCachedData(model);
            final ClientCacheDataHeader header = data.header;
            // Storing the header before the list goes out means the cache metadata is already in
            // place when the callback runs.
            ClientCacheStore.saveHeader(this.application, "header_key_staffs", header);
            callback.onStaffsFetched(id, data.data);
        } else {
            callback.onStaffsFetched(id, null);
        }
    }

    @Override
    public final void fetch() {
        final String commonUrl = ServerUrls.commonUrl;
        final String url = commonUrl + "/Configuration/Configuration/userStaffs";
        AuthSession.getInstance(this.application).get(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onFailure(Exception ex) {
        // The raw exception is wrapped so that the callback receives the same OperationException
        // type used for every failure.
        final OperationException operationException = new OperationException(ex);
        this.callback.onExceptionOccurred(this.requestId, operationException);
    }
}
