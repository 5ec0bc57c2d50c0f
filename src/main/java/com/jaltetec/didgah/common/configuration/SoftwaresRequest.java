/*
 * Loads available software from the common server as a ClientCachedDataModel and converts it with
 * Software.getClientCachedData. It saves the returned header under the software cache key and
 * passes the data to onSoftwaresFetched. A null response reports a null list without touching the
 * cached header. Request failures are wrapped in OperationException for onExceptionOccurred.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import java.util.List;

import async.OperationException;
import cache.ClientCacheStore;
import app.network.AuthSession;
import app.network.NetworkHandler;
import util.StringUtil;

public final class SoftwaresRequest extends NetworkHandler<ClientCachedDataModel> {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;

    /**
     * Only the second Application is kept; the first goes to the NetworkHandler superclass.
     */
    public SoftwaresRequest(Application activity, Application context, Configuration.ConfigurationCallback callback, int requestCode) {
        super(activity);
        this.application = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void processData(ClientCachedDataModel data) {
        if (data != null) {
            ClientCachedData clientCachedData = Software.getClientCachedData(data);
            ClientCacheDataHeader header = clientCachedData.header;
            // The header is saved before the callback runs, so listeners already see the new
            // header in the cache.
            ClientCacheStore.saveHeader(this.application, "header_key_softwares", header);
            // The cast is unchecked, so the list is assumed to hold the Software elements produced
            // by Software.getClientCachedData.
            this.callback.onSoftwaresFetched(this.requestCode, (List<Software>) clientCachedData.data);
        } else {
            this.callback.onSoftwaresFetched(this.requestCode, null);
        }
    }

    @Override
    public final void fetch() {
        String path = "/Configuration/Configuration/availableSoftwares";
        String url = StringUtil.concat(new StringBuilder(), ServerUrls.commonUrl, path);

        AuthSession.getInstance(this.application).get(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        OperationException exception = new OperationException(e);

        this.callback.onExceptionOccurred(this.requestCode, exception);
    }
}
