package app.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jaltetec.didgah.common.ui.PermissionFragment;

/**
 * Dispatches one of three dialog-button actions on the same fragment, chosen by mode at
 * construction.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final PermissionFragment fragment;
    public final int mode;

    public PermissionDialogClickListener(PermissionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // Mode 0 re-requests the permissions now held in permissionsNeedingRationale; both lists are
            // cleared after launching, so a second click without new lists would throw on the null
            // list.
            case 0: {
                PermissionFragment permissionFragment = fragment;
                if (permissionFragment.getActivity() != null) {
                    // Set before launching so the fragment can tell a result came from this
                    // request.
                    permissionFragment.permissionsRequested = true;

                    // start permission request
                    permissionFragment.permissionLauncher.launch(permissionFragment.permissionsNeedingRationale.toArray(new String[0]));

                    permissionFragment.permissionsNeedingRationale = null;
                    permissionFragment.permissionsToRequest = null;
                }
                return;
            }
            // Mode 1 sends the user to this app's system settings page; the result returns with
            // permissionRequestCode.
            case 1: {
                PermissionFragment permissionFragment = fragment;
                if (permissionFragment.getActivity() != null) {
                    // show Android settings to open permission settings
                    permissionFragment.permissionsNeedingRationale = null;
                    permissionFragment.permissionsToRequest = null;

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", permissionFragment.getActivity().getPackageName(), null);
                    intent.setData(uri);
                    permissionFragment.startActivityForResult(intent, permissionFragment.permissionRequestCode);
                }
                return;
            }
            // Any other mode reports the denied list as the result; permissionsToRequest must be
            // non-null here.
            default: {
                PermissionFragment permissionFragment = fragment;
                if (permissionFragment.getActivity() != null) {
                    permissionFragment.handlePermissionResult(permissionFragment.permissionsToRequest.toArray(new String[0]));
                }
                return;
            }
        }
    }
}
