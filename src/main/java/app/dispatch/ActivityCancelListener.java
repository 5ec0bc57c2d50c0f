/*
 * Reacts to a dialog being cancelled, with the mode choosing what the cancel means: finishing a
 * BaseActivity, reporting a PermissionFragment's rationale list as its result, or finishing the
 * activity behind a ResultDialogFragment's holder when its DialogState asks for it. The target is
 * cast to the type its mode expects, so a mismatched pair throws ClassCastException when the
 * dialog is cancelled.
 */
package app.dispatch;

import android.app.Activity;
import android.content.DialogInterface;

import update.DialogState;
import update.ResultDialogFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.PermissionFragment;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Its type depends on mode: BaseActivity for 0, PermissionFragment for 1, ResultDialogFragment
     * for any other value.
     */
    public final Object target;
    public final int mode;

    public ActivityCancelListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                Activity baseActivity = (BaseActivity) target;
                baseActivity.finish();
                return;
            }
            // On cancel the granted list is reported as the result, so permissionsNeedingRationale must
            // still be non-null and not cleared by a click.
            case 1: {
                PermissionFragment permissionFragment = (PermissionFragment) target;
                // Skipped once the fragment is detached, so no result is reported after it has
                // left its activity.
                if (permissionFragment.getActivity() != null) {
                    permissionFragment.handlePermissionResult(permissionFragment.permissionsNeedingRationale.toArray(new String[0]));
                }
                return;
            }
            default: {
                ResultDialogFragment resultDialogFragment = (ResultDialogFragment) target;
                DialogHolder dialogHolder = resultDialogFragment.dialogHolder;
                if (dialogHolder != null &&
                        ((DialogState) dialogHolder.state).finishActivity) {
                    ((BaseActivity) dialogHolder.activity).finish();
                }
            }
        }
    }
}
