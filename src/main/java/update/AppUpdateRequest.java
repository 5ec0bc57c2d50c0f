/*
 * Asks the server for the app's update information and turns the answer into a DialogState
 * measured against versionCode. It records the latest version in client_config and passes the
 * state to the callback. A failed request reaches the callback's onExceptionOccurred with the same
 * request code.
 */
package update;

import android.app.Application;
import android.content.Context;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;
import com.jaltetec.didgah.common.version.ServerUrls;

import app.network.AuthSession;
import app.network.NetworkHandler;
import async.OperationException;

/**
 * GET commonUrl/MobileApplication/AppUpdate?packageName=... : the app's releases and downloads.
 */
public final class AppUpdateRequest extends NetworkHandler<AppUpdateModel> {

    public final Application application;
    public final DialogState.UpdateCallback callback;
    public final int requestCode;
    public final int versionCode;
    public final boolean alwaysNotify;

    public AppUpdateRequest(Application application, DialogState.UpdateCallback callback, int requestCode, int versionCode, boolean alwaysNotify) {
        super(application);
        this.application = application;
        this.callback = callback;
        this.requestCode = requestCode;
        this.versionCode = versionCode;
        this.alwaysNotify = alwaysNotify;
    }

    @Override
    public final void fetch() {
        String url = ServerUrls.commonUrl + "/MobileApplication/AppUpdate?packageName=" + application.getPackageName();
        AuthSession.getInstance(application).get(url, AppUpdateModel.class, this, this);
    }

    @Override
    public final void processData(AppUpdateModel model) {
        // An empty answer is replaced by a fresh model, so DialogState.create still has a model to
        // read instead of null.
        if (model == null) {
            model = new AppUpdateModel();
        }
        DialogState state = DialogState.create(model, versionCode);
        application.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                .putInt("key_latest_version", state.latestVersion).apply();
        // With alwaysNotify false, an answer without a newer version ends here and the callback
        // hears nothing.
        if (alwaysNotify || state.hasNewVersion) {
            callback.onAppUpdateReceived(requestCode, state);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        callback.onExceptionOccurred(requestCode, new OperationException(e));
    }
}
