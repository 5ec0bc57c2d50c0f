package features;

import android.view.View;

import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.inventory.R;

import app.dispatch.AlertDialogFragment;
import app.dispatch.ListenerRegistry;
import res.StringResources;

/**
 * The trial introduction's buttons. Kind 0 closes it: opened from the settings it just finishes,
 * otherwise it asks the way Back does. Kind 1 asks whether to register a trial; the answer goes to
 * BaseActivity.registerTrialListener.
 */
public final class ClickListener implements View.OnClickListener {

    public final TrialOnBoardingFragment fragment;
    public final int kind;

    public ClickListener(TrialOnBoardingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A click that arrives after the fragment has detached does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        if (kind == 0) {
            if (fragment.fromSettings) {
                fragment.getActivity().finish();
            } else {
                // Runs the Back handling itself rather than finishing, so the user is still asked
                // first.
                new ListenerRegistry(fragment, 3).handleOnBackPressed();
            }
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        // Only the positive listener is set here, so only Yes reaches registerTrialListener.
        dialog.cancelable = true;
        dialog.messageRes = R.string.dialog_register_trial__message;
        dialog.positiveTextRes = StringResources.dialog__positive_button_title_yes;
        // The cast needs the host to be a BaseActivity; any other host throws ClassCastException.
        dialog.positiveListener = ((BaseActivity) fragment.getActivity()).registerTrialListener;
        dialog.negativeTextRes = StringResources.dialog__negative_button_title_no;
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_register_trial");
    }
}
