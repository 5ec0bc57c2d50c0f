/*
 * Handles the system back press for a fragment or fragment manager, with the type value choosing
 * the action. It can close a voice recorder, pop the back stack immediately, or ask for
 * confirmation before leaving the editor or the trial onboarding. The constructor used fixes the
 * enabled state. The owner must be of the type its type value names, or the cast fails when back
 * is pressed.
 */
package app.dispatch;

import android.widget.CheckBox;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.inventory.R;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.UiUtils;
import res.StringResources;

/**
 * Back-press callback; type fixes the owner: 0 VoiceRecorderFragment, 1 FragmentManager, 2
 * CKEditorFragment, anything else TrialOnBoardingFragment.
 */
public final class ListenerRegistry extends OnBackPressedCallback {

    /**
     * Fragment or FragmentManager that the callback acts on; its class must match type.
     */
    public Object owner;
    public int type;

    /**
     * Fragment-owned registries are enabled; the callback-owned one is not and always has type
     * 1.
     */
    public ListenerRegistry(BaseFragment fragment, int type) {
        this(true);
        this.type = type;
        this.owner = fragment;
    }

    public ListenerRegistry(FragmentManager callback) {
        this(false);
        this.type = 1;
        this.owner = callback;
    }

    /**
     * The flag is passed straight to OnBackPressedCallback as its enabled state.
     */
    public ListenerRegistry(boolean dispatch) {
        super(dispatch);
    }

    @Override
    public void handleOnBackPressed() {
        switch (type) {
            case 0: {
                ((VoiceRecorderFragment) owner).handleClose();
                break;
            }
            case 1: {
                ((FragmentManager) owner).popBackStackImmediate();
                break;
            }
            case 2: {
                CKEditorFragment fragment = (CKEditorFragment) owner;
                // Once the fragment is detached, nothing is shown and the back press is consumed
                // without effect.
                if (fragment.getActivity() != null) {
                    // Leaving the editor asks first; the positive button pops it off the back
                    // stack.
                    UiUtils.showConfirmDialog((AppCompatActivity) fragment.getActivity(), R.string.dialog__message_confirm, new DialogClickDispatchListener(5, this));
                }
                break;
            }
            default: {
                TrialOnBoardingFragment fragment = (TrialOnBoardingFragment) owner;
                if (fragment.getActivity() != null) {
                    // Leaving asks first; the check box keeps the trial introduction from
                    // showing again.
                    CheckBox checkBox = new CheckBox(fragment.getActivity());
                    checkBox.setText(R.string.dialog_trial_on_boarding_exit__check_box_title);
                    // The positive button saves the check box state and moves on through
                    // ConfirmClickListener mode 3; the negative button just closes the dialog.
                    new AlertDialog.Builder(fragment.getActivity())
                            .setMessage(UiUtils.applyAppTypeface(fragment.getActivity(), fragment.getString(R.string.dialog_trial_on_boarding_exit__message)))
                            .setView(checkBox)
                            .setPositiveButton(StringResources.dialog__positive_button_title_yes, new ConfirmClickListener(3, fragment, checkBox))
                            .setNegativeButton(StringResources.dialog__negative_button_title_no, null)
                            .show();
                }
            }
        }
    }
}
