/*
 * Shows a non-cancelable spinning progress dialog with an optional message in the app typeface. It
 * tints the indeterminate drawable with the theme's accent color. The instance is retained across
 * configuration changes, and the dialog is kept in the progressDialog field.
 */
package app.dispatch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import res.AttrResources;
import app.ui.UiUtils;

public class ProgressDialogFragment extends DialogFragment {
    public String message;
    /**
     * Always true, so the percent format is cleared and the tinting branch always runs.
     */
    public final boolean indeterminate = true;

    public ProgressDialog progressDialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(0);
        // Null formats hide the number and percent text, which leaves only the spinner and the
        // message.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setIndeterminate(indeterminate);
        if (indeterminate) {
            progressDialog.setProgressPercentFormat(null);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        // Both outside touches and the back key are blocked, so the caller must dismiss the
        // dialog.
        setCancelable(false);
        if (message != null) {
            progressDialog.setMessage(UiUtils.applyAppTypeface(getActivity(), message));
        }
        if (indeterminate) {
            Context context = getContext();
            TypedValue typedValue = new TypedValue();
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            int accentAttr = AttrResources.colorAccent;
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(accentAttr, typedValue, true);
            // MULTIPLY keeps the drawable's shape while scaling its colors by the resolved accent;
            // if the attribute does not resolve, data stays 0.
            indeterminateDrawable.setColorFilter(typedValue.data, PorterDuff.Mode.MULTIPLY);
            progressDialog.setIndeterminateDrawable(indeterminateDrawable);
        }
        return progressDialog;
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
