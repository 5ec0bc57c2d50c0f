/*
 * Builds the update dialog from the DialogState passed under key_app_update. Its negative button
 * and cancel go to dispatch listeners that carry an action code and this fragment. The download
 * button is added only when there is a place to download from.
 */
package update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import app.dispatch.ActivityCancelListener;
import app.dispatch.ConfirmClickListener;
import app.dispatch.DialogClickDispatchListener;
import app.dispatch.DialogHolder;

/**
 * The app-update dialog: offers the new version's download places in a spinner. When the update
 * is forced, leaving the dialog in any way also closes the screen.
 */
public class ResultDialogFragment extends DialogFragment {

    /**
     * Stays null when the hosting activity is not a BaseActivity.
     */
    public DialogHolder dialogHolder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so whoever shows the dialog must put
        // the state under key_app_update.
        DialogState state = (DialogState) requireArguments().getSerializable("key_app_update");
        // After a re-creation the holder is gone; the hosting screen takes its place again.
        if (dialogHolder == null && getActivity() instanceof BaseActivity) {
            dialogHolder = new DialogHolder(0, (BaseActivity) getActivity(), state);
        }

        // The view is inflated with no parent because the dialog supplies its own container when
        // setView is called.
        View view = getLayoutInflater().inflate(R.layout.dialog_app_update, null);
        ((TextView) view.findViewById(R.id.dialog_app_update__text_view_message)).setText(
                state.finishActivity ? R.string.dialog_app_update__message_forced : R.string.dialog_app_update__message);
        Spinner spinner = view.findViewById(R.id.dialog_app_update__spinner_downloads);
        // ArrayAdapter shows each DownloadInfo through its toString, which gives the provider
        // name.
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, state.downloads));

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_app_update__title)
                .setView(view)
                .setNegativeButton(R.string.dialog_app_update__button_negative, new DialogClickDispatchListener(2, this));
        // With no downloads there is no positive button, only the negative one. When the state
        // comes from DialogState.create, the list is never null, because a null list is replaced
        // by an empty one.
        if (!state.downloads.isEmpty()) {
            builder.setPositiveButton(R.string.dialog_app_update__button_positive, new ConfirmClickListener(1, this, spinner));
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // After the default cancel handling, the cancel goes through a dispatch listener with code
        // 2, the same code the negative button uses.
        new ActivityCancelListener(2, this).onCancel(dialog);
    }
}
