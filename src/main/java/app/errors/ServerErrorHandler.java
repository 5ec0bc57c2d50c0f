/*
 * Turns a failed OperationException into localized text and presents it on a FragmentActivity.
 * handle optionally logs and then calls showError, which gets the text from getErrorMessage and
 * picks button labels and listeners from the server error's reference GUID and code. It then posts
 * an ErrorDialogFragment to the main looper under a fixed tag. While a fragment with that tag is
 * attached, later errors are dropped. bindDialogButtons rebuilds the button handlers from the
 * exception stored on that fragment, using the same two listener factories as showError.
 */
package app.errors;

import app.dispatch.CancelClickListener;
import app.dispatch.DialogClickDispatchListener;
import app.dispatch.ErrorDialogFragment;
import app.dispatch.ItemClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ui.UiUtils;

import com.google.android.material.snackbar.Snackbar;

import com.jaltetec.didgah.inventory.R;

import async.OperationException;

import logging.AppLogger;

/**
 * Builds the user-facing text for a failed server operation and shows it once per activity, as a
 * snackbar for offline failures or as a tagged error dialog otherwise.
 */
public class ServerErrorHandler {

    /**
     * Checks run in a fixed order: no connection, then timeout, then certificate failure, and only
     * then the server error. So an exception flagged both not-connected and certificate-error
     * yields the no-connection text. Returns null only for a null activity.
     */
    @Nullable
    public String getErrorMessage(@Nullable final FragmentActivity activity, @NonNull final OperationException exception) {
        if (activity == null)
            return null;

        if (exception.isNotConnected)
            return activity.getString(R.string.error_no_connection);

        if (exception.isConnectionError)
            return activity.getString(R.string.error__timeout_server_error);

        // Certificate failures add the exception's own certificate message on a second line below
        // the localized text.
        if (exception.isCertificateError)
            return activity.getString(R.string.error__ssl_server_error) + "\n" + exception.certificateMessage;

        // Server codes are looked up only for the two reference GUIDs, compared ignoring case.
        // Each GUID has its own table, so code 1 maps to a different string under each.
        if (exception.serverError != null && UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            // Codes without a case here, such as 23 or 29, leave the switch and reach the default
            // message at the end.
            switch (exception.serverError.referenceCode) {
                case 1:
                    return activity.getString(R.string.error_general1);

                case 2:
                    return activity.getString(R.string.error_general2);

                case 3:
                    return activity.getString(R.string.error_general3);

                case 4:
                    return activity.getString(R.string.error_general4);

                case 5:
                    return activity.getString(R.string.error_general5);

                case 6:
                    return activity.getString(R.string.error_general6);

                case 7:
                    return activity.getString(R.string.error_general7);

                case 8:
                    return activity.getString(R.string.error_general8);

                case 9:
                    return activity.getString(R.string.error_general9);

                case 10:
                    return activity.getString(R.string.error_general10);

                case 11:
                    return activity.getString(R.string.error_general11);

                case 12:
                    return activity.getString(R.string.error_general12);

                case 13:
                    return activity.getString(R.string.error_general13);

                case 14:
                    return activity.getString(R.string.error_general14);

                case 15:
                    return activity.getString(R.string.error_general15);

                case 16:
                    return activity.getString(R.string.error_general16);

                case 17:
                    return activity.getString(R.string.error_general17);

                case 18:
                    return activity.getString(R.string.error_general18);

                case 19:
                    return activity.getString(R.string.error_general19);

                case 20:
                    return activity.getString(R.string.error_general20);

                case 21:
                    return activity.getString(R.string.error_general21);

                case 22:
                    return activity.getString(R.string.error_general22);

                case 26:
                    return activity.getString(R.string.error_general26);

                case 27:
                    return activity.getString(R.string.error_general_27);

                case 28:
                    return activity.getString(R.string.error_general_28);

                case 30:
                    return activity.getString(R.string.error_general_30);

                case 33:
                    return activity.getString(R.string.error_general_33);

                case 34:
                    return activity.getString(R.string.error_general_34);

                case 35:
                    return activity.getString(R.string.error_general_35);

                case 37:
                    return activity.getString(R.string.error_general_37);

                case 38:
                    return activity.getString(R.string.error_general_38);

                case 39:
                    return activity.getString(R.string.error_general_39);

                case 40:
                    return activity.getString(R.string.error_general_40);

                case 41:
                    return activity.getString(R.string.error_general_41);

                case 42:
                    return activity.getString(R.string.error_general_42);

                case 44:
                    return activity.getString(R.string.error_general_44);

                case 45:
                    return activity.getString(R.string.error_general_45);
            }
        } else if (exception.serverError != null && UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC")) {
            // Under the second GUID only codes 1, 2, 3, 5, 6 and 7 have texts; code 4, for
            // example, falls through to the default.
            switch (exception.serverError.referenceCode) {
                case 1:
                    return activity.getString(R.string.error_common_1);

                case 2:
                    return activity.getString(R.string.error_common_2);

                case 3:
                    return activity.getString(R.string.error_common_3);

                case 5:
                    return activity.getString(R.string.error_common_5);

                case 6:
                    return activity.getString(R.string.error_common_6);

                case 7:
                    return activity.getString(R.string.error_common_7);
            }
        }

        // Reached for a missing server error, an unknown GUID or an unlisted code.
        return activity.getString(R.string.error__default_server_error);
    }

    /**
     * The log entry is written only when log text is given, and the error is shown either way.
     * With a null activity only the log entry happens.
     */
    public final void handle(@Nullable final FragmentActivity activity, @NonNull final OperationException exception, @Nullable final String log) {
        if (log != null)
            AppLogger.getInstance().log(log, exception);

        showError(activity, exception);
    }

    private void showError(@Nullable final FragmentActivity activity, @NonNull final OperationException exception) {
        if (activity == null)
            return;

        // An error dialog already attached under the shared tag suppresses this error completely,
        // including the offline snackbar.
        final ErrorDialogFragment dialogFragment = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        if (dialogFragment != null)
            return;

        ErrorDialogFragment newDialogFragment = null;
        // Offline failures get a snackbar on the content view instead of a dialog, so they never
        // create a dialog and never block the next error.
        if (exception.isNotConnected) {
            final View rootView = activity.findViewById(android.R.id.content);
            Snackbar.make(rootView, R.string.error_no_connection, Snackbar.LENGTH_LONG).show();
        } else {
            final String errorMessage = getErrorMessage(activity, exception);
            // A null message leaves nothing to show, so no dialog is built or posted.
            if (errorMessage != null) {
                newDialogFragment = new ErrorDialogFragment();
                newDialogFragment.title = activity.getString(R.string.error);
                newDialogFragment.message = errorMessage;
                newDialogFragment.iconResId = 0;

                String positiveText = null;
                // Codes 16 and 39 under the first GUID relabel the positive button with the
                // light-version action; every other error gets a plain OK.
                if (exception.serverError != null && UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
                    switch (exception.serverError.referenceCode) {
                        case 16:
                        case 39:
                            positiveText = activity.getString(R.string.dialog_light_version__button_positive);
                            break;

                        default:
                            positiveText = activity.getString(R.string.ok);
                    }
                } else {
                    positiveText = activity.getString(R.string.ok);
                }

                if (positiveText != null) {
                    // The positive listener is requested for every error but is non-null only for
                    // codes 16 and 39. Requesting it for those codes also stores the trial flag
                    // right away, before any click.
                    DialogClickDispatchListener trialRegistrationListener = createTrialRegistrationListener(activity, exception);

                    newDialogFragment.positiveText = positiveText;
                    newDialogFragment.positiveListener = trialRegistrationListener;
                }

                String negativeText = null;
                // Only codes 16 and 39 under the first GUID get a negative button; every other
                // error shows one button.
                if (exception.serverError != null && UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
                    switch (exception.serverError.referenceCode) {
                        case 16:
                        case 39:
                            negativeText = activity.getString(R.string.dialog_light_version__button_negative);
                            break;
                    }
                }

                if (negativeText != null) {
                    final CancelClickListener cancelClickListener = createTrialAction(activity, exception);

                    newDialogFragment.negativeText = negativeText;
                    newDialogFragment.negativeListener = cancelClickListener;
                }

                // The dismiss listener comes from the overridable hook. The exception is kept on
                // the fragment so bindDialogButtons can rebuild the listeners from it later.
                newDialogFragment.dismissListener = createDismissListener(activity, exception);
                newDialogFragment.exception = exception;
            }
        }

        if (newDialogFragment != null) {
            // Showing is posted to the main looper so this method may be called from a worker
            // thread; the activity may have changed state by the time the post runs, so the dialog
            // is added allowing state loss: a stopped screen shows it when it starts again.
            final Handler handler = new Handler(Looper.getMainLooper());
            final ErrorDialogFragment finalNewDialogFragment = newDialogFragment;
            // The add and the rebind run in one posted task, with the rebind after the add.
            // bindDialogButtons touches buttons only if the tagged fragment and its dialog are
            // already present.
            handler.post(() -> {
                activity.getSupportFragmentManager().beginTransaction().add(finalNewDialogFragment, "server_error_handler_tag_error_dialog").commitAllowingStateLoss();
                bindDialogButtons(activity);
            });
        }
    }

    /**
     * Hook that returns no listener in this class. Because it is public and non-final, a subclass
     * can supply one, and both showError and bindDialogButtons install what it returns.
     */
    @Nullable
    public DialogInterface.OnDismissListener createDismissListener(@Nullable final FragmentActivity activity, @NonNull final OperationException exception) {
        return null;
    }

    /**
     * Returns CancelClickListener with argument 1 only for codes 16 and 39 under the first GUID.
     * It returns null for a null activity, a missing server error, another GUID or another code.
     */
    @Nullable
    public static CancelClickListener createTrialAction(@Nullable final FragmentActivity activity, @NonNull final OperationException exception) {
        if (activity == null)
            return null;

        if (exception.serverError == null || !UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
            return null;

        switch (exception.serverError.referenceCode) {
            case 16:
            case 39:
                return new CancelClickListener(1);
        }

        return null;
    }

    /**
     * Finds the tagged fragment and rebuilds its listeners from the exception it carries. Each
     * button present on its dialog gets an ItemClickListener with index 0 for positive and 1 for
     * negative, wrapping the fragment and the listener, which may be null. If the dialog or a
     * button does not exist yet, that button is skipped, but the dismiss listener is still reset.
     */
    public final void bindDialogButtons(@Nullable final FragmentActivity activity) {
        if (activity == null)
            return;

        final ErrorDialogFragment dialogFragment = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
        if (dialogFragment == null)
            return;

        // For codes 16 and 39 this call writes the trial flag again, each time the buttons are
        // rebound.
        final DialogClickDispatchListener trialRegistrationListener = createTrialRegistrationListener(activity, dialogFragment.exception);
        if (dialogFragment.dialog != null && dialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialogFragment.positiveListener = trialRegistrationListener;
            dialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    new ItemClickListener(0, dialogFragment, trialRegistrationListener));
        }

        final CancelClickListener cancelClickListener = createTrialAction(activity, dialogFragment.exception);
        if (dialogFragment.dialog != null && dialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialogFragment.negativeListener = cancelClickListener;
            dialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
                    new ItemClickListener(1, dialogFragment, cancelClickListener));
        }

        dialogFragment.dismissListener = createDismissListener(activity, dialogFragment.exception);
    }

    /**
     * For codes 16 and 39 under the first GUID, this writes key_trial_registered = true into the
     * "client_config" preferences and returns a dispatch listener bound to this handler and the
     * activity. Any other error gets null and causes no write.
     */
    @Nullable
    public final DialogClickDispatchListener createTrialRegistrationListener(@Nullable final FragmentActivity activity, @NonNull final OperationException exception) {
        if (activity == null)
            return null;

        if (exception.serverError == null || !UiUtils.equalsIgnoreCaseSafe(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000"))
            return null;

        switch (exception.serverError.referenceCode) {
            case 16:
            case 39:
                SharedPreferences sharedPreferences = TextUtils.isEmpty("client_config")
                        ? PreferenceManager.getDefaultSharedPreferences(activity)
                        : activity.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                // commit writes synchronously, so the flag is already persisted when the listener
                // is returned.
                sharedPreferences.edit().putBoolean("key_trial_registered", true).commit();

                return new DialogClickDispatchListener(this, activity);
        }

        return null;
    }
}
