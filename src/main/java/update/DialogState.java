package update;

import android.app.Application;
import android.content.pm.PackageManager;

import com.jaltetec.didgah.common.update.model.AppUpdateModel;

import java.io.Serializable;
import java.util.ArrayList;

import app.ui.UiUtils;
import async.ErrorListener;
import async.OperationException;

/**
 * What the server says about the app's versions: the releases with their changes, where the
 * latest one can be downloaded, whether it is newer than the installed version and whether the
 * installed version may still be used (finishActivity: the update is forced).
 */
public class DialogState implements Serializable {

    public int latestVersion;
    public boolean hasNewVersion;
    public boolean finishActivity;
    public ArrayList<ReleaseInfo> releases;
    public ArrayList<DownloadInfo> downloads;

    /**
     * Told the result of an update check.
     */
    public interface UpdateCallback extends ErrorListener {
        void onAppUpdateReceived(int requestCode, DialogState state);
    }

    /**
     * Checks the server for a version newer than versionCode. The callback hears of a newer
     * version only, or of every answer when alwaysNotify is set; the latest version code is kept
     * in client_config/key_latest_version either way.
     */
    public static void checkForUpdate(Application application, UpdateCallback callback, int versionCode, boolean alwaysNotify) {
        // Checks started here always report requestCode 0.
        new AppUpdateRequest(application, callback, 0, versionCode, alwaysNotify).execute();
    }

    /**
     * Like checkForUpdate against the installed version; the callback gets requestCode back.
     */
    public static void fetchAppUpdate(Application application, UpdateCallback callback, int requestCode, boolean alwaysNotify) {
        int versionCode;
        try {
            // If the own package cannot be found, the error goes to the callback and no request is
            // sent.
            versionCode = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            callback.onExceptionOccurred(requestCode, new OperationException(e));
            return;
        }
        new AppUpdateRequest(application, callback, requestCode, versionCode, alwaysNotify).execute();
    }

    public static DialogState create(AppUpdateModel model, int versionCode) {
        DialogState state = new DialogState();
        state.latestVersion = model.VersionNumber;
        // An equal version is not new: installed 42 and server 42 give false.
        state.hasNewVersion = model.VersionNumber > versionCode;
        // Only a version below the minimum is forced. For example, installed 41 with minimum 42
        // finishes the screen, while installed 42 does not.
        state.finishActivity = versionCode < model.MinimumVersionNumber;
        state.releases = UiUtils.collectListResults(model.Releases, versionCode);
        state.downloads = UiUtils.collectListResults(model.Downloads);
        // Null collections become empty lists, so callers such as the update dialog can call
        // isEmpty and build adapters without null checks.
        if (state.releases == null) {
            state.releases = new ArrayList<>();
        }
        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        return state;
    }
}
