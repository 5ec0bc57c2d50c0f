/*
 * Builds an AlertDialog from public fields that the caller fills in before showing the fragment,
 * and routes the dialog's cancel and dismiss events to the listeners held in those fields. Texts
 * may come as strings or as resource ids, and a non-null string wins over its id; a null string
 * with an id of 0 leaves that part out. The built dialog is kept in the dialog field so that click
 * handlers such as ItemClickListener can dismiss it. The instance is retained across configuration
 * changes.
 */
package app.dispatch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.UiUtils;

public class AlertDialogFragment extends DialogFragment {
    public CharSequence[] items;
    /**
     * Only SINGLE_CHOICE_ITEMS changes how items are shown; ITEMS and MULTIPLE_CHOICE_ITEMS both
     * fall through to a plain list.
     */
    public ItemsMode choiceMode;

    public enum ItemsMode {
        ITEMS,
        SINGLE_CHOICE_ITEMS,
        MULTIPLE_CHOICE_ITEMS
    }

    public String title;
    public String message;
    public int messageRes;
    public String positiveText;
    public String negativeText;
    public int positiveTextRes;
    public int negativeTextRes;
    /**
     * Index preselected in single-choice mode; -1 leaves no row checked.
     */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener itemsListener;
    public DialogInterface.OnDismissListener dismissListener;
    public ActivityCancelListener cancelListener;
    public AlertDialog dialog;
    /**
     * Only controls cancelling by a touch outside the dialog; back-key cancelling is not set here.
     */
    public boolean cancelable;
    /** Icon shown beside the title; 0 means none. */
    public int iconResId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        SpannableString text = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (title != null) {
            builder.setTitle(title);
        }
        // When only messageRes is set and the fragment has no activity, the message is set to
        // null.
        if (message != null || messageRes != 0) {
            if (message != null) {
                text = UiUtils.applyAppTypeface(getActivity(), message);
            }
            if (message == null) {
                Context context = getActivity();
                text = context == null ? null : UiUtils.applyAppTypeface(context, context.getString(messageRes));
            }
            builder.setMessage(text);
        }
        if (positiveText != null || positiveTextRes != 0) {
            CharSequence positiveLabel = positiveText;
            if (positiveLabel == null) {
                positiveLabel = getString(positiveTextRes);
            }
            builder.setPositiveButton(positiveLabel, positiveListener);
        }
        if (negativeText != null || negativeTextRes != 0) {
            CharSequence negativeLabel = negativeText;
            if (negativeLabel == null) {
                negativeLabel = getString(negativeTextRes);
            }
            builder.setNegativeButton(negativeLabel, negativeListener);
        }
        // Items are added only when both the array and its listener are set, so a list without a
        // listener is not shown.
        if (itemsListener != null && items != null) {
            if (choiceMode == ItemsMode.SINGLE_CHOICE_ITEMS) {
                builder.setSingleChoiceItems(items, checkedItem, itemsListener);
            } else {
                builder.setItems(items, itemsListener);
            }
        }
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnShowListener(new DialogShowListener(this, 1));
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
    }

    /**
     * Does nothing here; a subclass may override it to act once the dialog is ready.
     */
    public void onDialogReady() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance only, the dialog's dismiss message is cleared before the base
        // teardown runs.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The base dismissal handling runs before the caller's dismiss listener.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
