package app.dispatch;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import app.errors.ServerErrorHandler;
import async.OperationException;

/**
 * Answers of the configuration requests: kind 0 (BaseActivity.restartListener) waits for a trial
 * registration, kind 2 for a standard version request. Failures go to the server error dialog.
 */
public final class VersionRequestCallback extends ConfigurationCallbackWrapper {

    public final int kind;
    public final FragmentActivity activity;

    public VersionRequestCallback(int kind, FragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The registered trial is confirmed in a dialog whose button restarts from initial data;
     * BaseActivity binds that button again by the dialog's tag after recreation.
     */
    @Override
    public void onTrialRegistered(int requestCode) {
        // The answer is dropped when the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.messageRes = R.string.fragment_trial_on_boarding__description_trial_registered;
        dialog.positiveTextRes = R.string.ok;
        // The cast requires a BaseActivity; any other FragmentActivity throws here.
        dialog.positiveListener = ((BaseActivity) activity).registerTrialCompleteListener;
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_register_trial_complete");
    }

    @Override
    public void onStandardRequestSent(int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.messageRes = R.string.dialog_standard_version_request__message_sent;
        dialog.positiveTextRes = R.string.ok;
        // Only this dialog sets cancelable; the trial dialog keeps the default.
        dialog.cancelable = true;
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_standard_version_request");
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        // Unlike the success paths, this runs even when the activity is finishing. kind goes into
        // the log tag.
        new ServerErrorHandler().handle(activity, exception, "VersionRequestCallback.onExceptionOccurred():" + kind);
    }
}
