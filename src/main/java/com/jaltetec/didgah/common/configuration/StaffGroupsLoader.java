/*
 * Fetches the staff group list with an authenticated GET and reports it to a configuration
 * callback, tagged with the request id given at construction. fetch starts the request, and the
 * response arrives in processData. processData converts the response, stores its cache header and
 * passes the list on. onFailure reports the error instead. Either way the callback is answered
 * once with the same id.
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

public final class StaffGroupsLoader extends NetworkHandler {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestId;

    public StaffGroupsLoader(Application context, Application application, Configuration.ConfigurationCallback callback, int requestId) {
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

        // A null response still answers the callback, with a null list, and leaves the stored
        // header untouched.
        if (model != null) {
            final ClientCachedData<List<StaffGroup>> data = StaffGroup.getClientCachedData(model);
            final ClientCacheDataHeader header = data.header;
            // The header is saved before the list is delivered, under a key of its own, separate
            // from the one used for staffs.
            ClientCacheStore.saveHeader(this.application, "header_key_staff_groups", header);
            callback.onStaffGroupsFetched(id, data.data);
        } else {
            callback.onStaffGroupsFetched(id, null);
        }
    }

    @Override
    public final void fetch() {
        final String commonUrl = ServerUrls.commonUrl;
        final String url = commonUrl + "/Configuration/Configuration/staffGroups";
        // This object is passed as both listeners, so the response reaches processData and errors
        // reach onFailure.
        AuthSession.getInstance(this.application).get(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onFailure(Exception ex) {
        final OperationException operationException = new OperationException(ex);
        this.callback.onExceptionOccurred(this.requestId, operationException);
    }
}
