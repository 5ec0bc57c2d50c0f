/*
 * Runs the settings entry tied to kind when it is clicked, and always reports the click as
 * handled. The log export is the only part that runs in the background. The progress dialog is
 * shown on the calling thread, and the zip is written on the application's executor. The result
 * comes back through the application's main handler, which opens a share chooser for the zip or
 * passes the error to MultiDelegate.
 */
package support;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.LogoutRequest;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.preferences.SettingsActivity;
import com.jaltetec.didgah.common.preferences.SettingsConfigurationCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.network.NetworkHandler;
import app.ui.callbacks.MultiDelegate;
import async.OperationException;
import logging.AppLogger;

/**
 * The settings entries' actions. Kind 0 opens the trial introduction, 1 configures the app again
 * (the server session is closed, then SettingsConfigurationCallback clears and restarts), 2 packs
 * the log files into a zip and offers to send it, 3 opens the privacy policy.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment fragment;
    public final int kind;

    public SettingsPreferenceListener(SettingsActivity.SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = fragment.getActivity();
        // Returning true even without an activity marks the click as consumed, so the preference
        // does nothing more.
        if (activity == null) {
            return true;
        }
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, TrialOnBoardingActivity.class).putExtra("key_from_settings", true));
                break;
            case 1:
                new LogoutRequest(activity, activity, new SettingsConfigurationCallback(fragment), 0).execute();
                break;
            case 2:
                sendLogFiles(activity);
                break;
            // Any kind above 2 opens the privacy policy page in whatever viewer the system picks.
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy-policy/")));
        }
        return true;
    }

    private static void sendLogFiles(FragmentActivity activity) {
        BaseApplication application = (BaseApplication) activity.getApplication();
        NetworkHandler.showProgressDialog(activity);
        // Listing and zipping files is blocking I/O, so it runs on the executor and not on the
        // main thread.
        application.executor.execute(() -> {
            try {
                File zip = zipLogFiles(activity);
                // Closing the dialog and starting the chooser need the main thread, hence the post
                // back.
                application.mainHandler.post(() -> {
                    NetworkHandler.hideProgressDialog(activity);
                    // The authority is the package name plus a fixed suffix; it must match a
                    // FileProvider declared for this app that exposes the external cache
                    // directory, or getUriForFile cannot build the URI.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".didgahfile.fileprovider", zip);
                    Intent send = new Intent(Intent.ACTION_SEND).setType("application/zip")
                            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(send, null));
                });
            } catch (IOException | RuntimeException e) {
                // The error is shown on the main thread with request code 0.
                application.mainHandler.post(() -> new MultiDelegate(0, activity).onExceptionOccurred(0, new OperationException(e)));
            }
        });
    }

    /**
     * Packs AppLogger's files into logs.zip in the external cache directory.
     */
    private static File zipLogFiles(FragmentActivity activity) throws IOException {
        File[] logFiles = AppLogger.getInstance().logDirectory == null ? null : AppLogger.getInstance().logDirectory.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and
        // getExternalCacheDir returns null when external storage is unavailable. Both cases end as
        // an IOException, which the caller shows as an error.
        if (logFiles == null || activity.getExternalCacheDir() == null) {
            throw new IOException("no log files");
        }
        // The name never changes, so each export overwrites the previous logs.zip.
        File zip = new File(activity.getExternalCacheDir(), "logs.zip");
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File logFile : logFiles) {
                // Subdirectories are skipped, and only top-level files go into the zip, each under
                // its bare name.
                if (!logFile.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(logFile.getName()));
                try (InputStream in = new FileInputStream(logFile)) {
                    // read returns -1 at end of file; the loop also stops on 0, which
                    // FileInputStream returns only for a zero-length buffer.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return zip;
    }
}
