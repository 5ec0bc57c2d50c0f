/*
 * Fetches the valid file extensions from the common server as a ClientCachedDataModel. On success,
 * FileTypeValidationInfo.getClientCachedData converts the response, its header is stored under a
 * fixed cache key, and the parsed info goes to the callback. A null response reports null info
 * instead. Failures reach the callback as an OperationException.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.preferences.ClientCacheDataHeader;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import async.OperationException;
import cache.ClientCacheStore;
import app.network.AuthSession;
import app.network.NetworkHandler;
import util.StringUtil;

public final class FileTypeValidationRequest extends NetworkHandler<ClientCachedDataModel> {

    public final Application application;
    public final Configuration.ConfigurationCallback callback;
    public final int requestCode;

    /**
     * The first argument goes to the network handler superclass, while the second is kept as the
     * application used for the session and the header cache.
     */
    public FileTypeValidationRequest(Application activity, Application context, Configuration.ConfigurationCallback callback, int requestCode) {
        super(activity);
        this.application = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void processData(ClientCachedDataModel data) {
        // A null body skips the header save, so the previously stored header stays as it was.
        if (data != null) {
            ClientCachedData clientCachedData = FileTypeValidationInfo.getClientCachedData(data);
            ClientCacheDataHeader header = clientCachedData.header;
            ClientCacheStore.saveHeader(this.application, "header_key_file_types_validation_info", header);
            this.callback.onFileTypeValidationInfoFetched(this.requestCode, (FileTypeValidationInfo) clientCachedData.data);
        } else {
            this.callback.onFileTypeValidationInfoFetched(this.requestCode, null);
        }
    }

    @Override
    public final void fetch() {
        String path = "/Configuration/Configuration/GetValidFileExtensions";
        String url = StringUtil.concat(new StringBuilder(), ServerUrls.commonUrl, path);

        AuthSession.getInstance(this.application).get(url, ClientCachedDataModel.class, this, this);
    }

    @Override
    public final void onFailure(Exception e) {
        OperationException exception = new OperationException(e);

        this.callback.onExceptionOccurred(this.requestCode, exception);
    }
}
