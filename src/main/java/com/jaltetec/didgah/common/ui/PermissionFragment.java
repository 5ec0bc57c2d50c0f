/*
 * Base for fragments that ask for runtime permissions and report when none remain pending.
 * onAttach registers a launcher for the multiple-permissions contract, subclasses start a round in
 * requestPermissions(int) and keep its state in the public fields, and handlePermissionResult
 * closes a round, calling onPermissionsGranted with the stored request code once
 * permissionRequestArgs is null or empty. The static helpers turn a denied permission into a
 * localized message.
 */
package com.jaltetec.didgah.common.ui;

import app.dispatch.ActivityCancelListener;
import app.dispatch.PermissionDialogClickListener;
import app.dispatch.RefreshListener;

import android.Manifest;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.HashSet;

import res.StringResources;

/**
 * This fragment helps users to grant the appropriate permissions
 */
public abstract class PermissionFragment extends BaseFragment {

    /**
     * Assigned in onAttach, so it is null until the fragment is attached.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    /**
     * Set to null by handlePermissionResult, so any reader must allow null.
     */
    public HashSet<String> permissionsNeedingRationale;

    /**
     * Also set to null by handlePermissionResult.
     */
    public HashSet<String> permissionsToRequest;

    /**
     * Steps still left in a sequential request; handlePermissionResult treats null and an empty
     * array alike as nothing left.
     */
    public Object[] permissionRequestArgs;

    /**
     * The request code for the last request in a sequential permission request action
     * It will be used when all permissions in the sequence have been handled
     */
    public int permissionRequestCode;

    /**
     * Determines that the permissions are requested in this session or not
     */
    public boolean permissionsRequested;

    /**
     * Example: for CAMERA the template receives the localized camera name; for a permission
     * without a case, the raw permission string is inserted.
     */
    public static String getDeniedPermissionMessage(FragmentActivity fragmentActivity, String permission) {

        return fragmentActivity.getResources().getString(
                StringResources.fragment_permission__denied_permission_message,
                getDeniedPermissionName(fragmentActivity, permission)
        );
    }

    /**
     * Called when no permission requests are pending anymore
     */
    public void onPermissionsGranted(int requestCode) {

    }

    public final PermissionDialogClickListener rationalePositiveListener = new PermissionDialogClickListener(this, 0);

    public final ActivityCancelListener rationaleCancelListener = new ActivityCancelListener(1, this);

    public final PermissionDialogClickListener locationPermissionCallback = new PermissionDialogClickListener(this, 1);

    public final PermissionDialogClickListener storagePermissionCallback = new PermissionDialogClickListener(this, 2);

    /**
     * Both sets are cleared before the check, so they are gone even when the sequence continues.
     */
    public final void handlePermissionResult(String[] permissions) {

        permissionsNeedingRationale = null; // we don't need permissionsNeedingRationale anymore
        permissionsToRequest = null; // we don't need permissionsToRequest anymore

        // A non-empty array means more steps follow, so the granted callback waits for the last
        // one.
        if (permissionRequestArgs != null && permissionRequestArgs.length != 0)
            return;

        onPermissionsGranted(permissionRequestCode);
    }

    /**
     * Subclasses start a request round here; onPermissionsGranted later receives whatever code is
     * stored in permissionRequestCode.
     */
    public abstract void requestPermissions(int requestCode);

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        // Registered in onAttach because AndroidX only allows registration before the fragment is
        // created; registering later throws IllegalStateException.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RefreshListener(2, this));
    }

    public static String getDeniedPermissionName(FragmentActivity fragmentActivity, String permission) {

        // Calendar read and write share one label, as do external storage read and write; only
        // fine location has a location label.
        switch (permission) {

            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_calendar);
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_location);
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_external_storage);
            // These two are matched as plain strings rather than Manifest constants and get the
            // internal storage label.
            case "android.permission.READ_INTERNAL_STORAGE":
            case "android.permission.WRITE_INTERNAL_STORAGE":
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_internal_storage);
            case Manifest.permission.CAMERA:
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_camera);
            case Manifest.permission.RECORD_AUDIO:
                return fragmentActivity.getResources().getString(StringResources.fragment_permission__permission_microphone);
            // Unmatched permissions are shown by their raw name, such as
            // android.permission.READ_CONTACTS.
            default:
                return permission;
        }
    }

}
