/*
 * Dispatches dialog button clicks by integer kind to one of seven actions on the target. These are
 * hiding a barcode dialog's keyboard, abandoning a voice recording and closing its screen, closing
 * the activity after a result dialog when its state asks for it, leaving stock control, popping
 * the editor's back stack, and sending a version request. Kind 6, and any value without a case,
 * reaches the default branch, which treats the target as a FragmentActivity. The constructor that
 * takes an error handler sets that kind.
 */
package app.dispatch;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import update.DialogState;
import update.ResultDialogFragment;
import app.errors.ServerErrorHandler;
import app.ui.UiUtils;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderFragment;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlActivity;

public final class DialogClickDispatchListener implements DialogInterface.OnClickListener{
    // selects which handler runs for the target
    public final int kind;
    public final Object target;

    public DialogClickDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                final EditTextDialogFragment inputDialog = (EditTextDialogFragment) this.target;
                if (inputDialog.getActivity() != null) {
                    UiUtils.hideKeyboard(inputDialog.editText);
                    break;
                }
                break;
            }

            case 1: {
                final VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment) this.target;
                if (voiceRecorderFragment.getActivity() != null) {
                    voiceRecorderFragment.recordingTimer.stop();
                    // The recording is stopped and released without being returned, and the
                    // activity finishes without setting a result here.
                    voiceRecorderFragment.mediaRecorder.stop();
                    voiceRecorderFragment.mediaRecorder.release();
                    voiceRecorderFragment.mediaRecorder = null;
                    voiceRecorderFragment.getActivity().finish();
                }
                break;
            }
            case 2: {
                final ResultDialogFragment resultDialogFragment = (ResultDialogFragment) this.target;
                final DialogHolder dialogHolder = resultDialogFragment.dialogHolder;
                // The activity finishes only when a holder exists and its state's finishActivity
                // flag is set. Otherwise the click just lets the dialog close.
                if (dialogHolder != null && ((DialogState) dialogHolder.state).finishActivity) {
                    ((BaseActivity) dialogHolder.activity).finish();
                    break;
                }
                break;
            }
            case 3: {
                final StockControlActivity self = (StockControlActivity) this.target;
                UiUtils.hideKeyboardFor(self);
                self.finish();
                break;
            }
            case 4: {
                final CKEditorFragment fragment = (CKEditorFragment) this.target;
                if (fragment.getActivity() != null) {
                    final FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
                    // pops the top back stack entry
                    supportFragmentManager.popBackStack();
                    // After popping the back stack, the dialog is dismissed explicitly here. Kind
                    // 5 below pops through the registry's owner fragment and does not dismiss.
                    dialogInterface.dismiss();
                }
                break;
            }
            case 5: {
                final ListenerRegistry registry = (ListenerRegistry) this.target;
                final CKEditorFragment editorFragment = (CKEditorFragment) registry.owner;
                if (editorFragment.getActivity() != null) {
                    final FragmentManager supportFragmentManager = editorFragment.getActivity().getSupportFragmentManager();
                    supportFragmentManager.popBackStack();
                    break;
                }
                break;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.target;
                if (activity != null) {
                    // Sends the version request again with a VersionRequestCallback of kind 2
                    // bound to the same activity.
                    Configuration.sendStandardVersionRequest(
                            0,
                            activity,
                            new VersionRequestCallback(2, activity)
                    );
                }
                break;
            }
        }
    }

    public DialogClickDispatchListener(ServerErrorHandler errorHandler, FragmentActivity activity) {
        this.kind = 6;
        this.target = activity;
    }
}
