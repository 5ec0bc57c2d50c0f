package app.network;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.signature.model.SignatureModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import async.OperationException;

import logging.AppLogger;

import provider.ClientCacheStore;

import app.ui.UiUtils;

import java.util.List;

/**
 * Handler with two behaviours picked by kind: 0 clears the session abandon flag on behalf of
 * another handler, 1 fetches client signatures for an application.
 */
public final class ConfigurationHandler extends NetworkHandler {

    /**
     * 0 when built from a NetworkHandler, 1 when built from an Application; every override
     * switches on it.
     */
    public final int kind;
    public final Object target;

    public ConfigurationHandler(NetworkHandler networkHandler, Context context) {
        super(context);
        this.kind = 0;
        this.target = networkHandler;
    }

    public ConfigurationHandler(Application application, Application application2, int i) {
        super(application);
        this.kind = 1;
        this.target = application2;
    }

    @Override
    public final void processData(Object result) {
        // Kind 0 ignores the result; only the server's acceptance of the clear matters.
        switch(this.kind) {
            case 0:
                Context context = (Context)this.p;
                NetworkHandler forwarded = (NetworkHandler)this.target;
                // When the forwarded handler finishes its activity on clear, the user is sent back
                // to initial data selection instead of retrying the original request.
                if(forwarded.finishActivityOnClear) {
                    context.startActivity(UiUtils.createSelectInitialDataIntent(context));
                    if(context instanceof Activity) {
                        ((Activity)context).finish();
                        return;
                    }
                }
                else {
                    // Otherwise the original request is replayed now that the flag is cleared.
                    forwarded.h();
                }
                return;
            default:
                ClientCachedDataModel model = (ClientCachedDataModel)result;
                ClientCachedData cachedData = Signature.getClientCachedData(model);
                Application application = (Application)this.target;
                // A null Data field stores null signatures rather than failing the JSON round
                // trip.
                ClientCacheStore.saveSignatures(application, model.Data == null ? null : ((SignatureModel[])new h8.f().c(SignatureModel[].class, new h8.f().f(model.Data))));
                ClientCacheStore.putValue(application, "header_key_signatures", cachedData.header);
                List data = (List)cachedData.data;
                throw null;
        }
    }

    @Override
    public final void h() {
        switch(this.kind) {
            case 0: {
                String serverUrl = ServerUrls.serverUrl;
                // Kind 0 posts to the kernel URL, kind 1 below reads from the common URL.
                String request = a0.f.o(new StringBuilder(), ServerUrls.kernelUrl, "/mobile/authentication/ClearSessionAbandonFlag");
                RequestFactory.getInstance((Context)this.p).post(request, this, this);
                return;
            }
            default: {
                String serverUrl = ServerUrls.serverUrl;
                String request = a0.f.o(new StringBuilder(), ServerUrls.commonUrl, "/configuration/configuration/signature");
                RequestFactory.getInstance((Application)this.target).get(request, ClientCachedDataModel.class, this, this);
                return;
            }
        }
    }

    @Override
    public final void i(Exception exception) {
        switch(this.kind) {
            case 0:
                // A failed clear is logged, then passed to the forwarded handler so its caller
                // still sees an error.
                AppLogger.getInstance().logError("NetworkHandlerAsync.clearSessionAbandonFlag()", "Failed to clear session abandon flag.");
                ((NetworkHandler)this.target).i(exception);
                return;
            default:
                new OperationException(exception);
                throw null;
        }
    }
}
