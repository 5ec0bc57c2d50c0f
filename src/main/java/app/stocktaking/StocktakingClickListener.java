/*
 * Handles clicks on the stocktaking detail screen, with the action picked by the mode given at
 * construction. Mode 0 submits a StockControlTask through FinancialSelection, and mode 1 does
 * nothing. Mode 2 checks the camera permission before opening the stocktaking screen. Every other
 * mode starts a SolraBexTask, but only for finished or exported stocktakings. The permission flow
 * writes its request code, arguments and the sets of permissions to request or explain onto the
 * fragment. Those sets then decide whether onPermissionsGranted is called at once, the system
 * request is launched or an explanation dialog is shown.
 */
package app.stocktaking;

import app.dispatch.ActivityCancelListener;
import app.dispatch.AlertDialogFragment;
import app.dispatch.CancelClickListener;
import app.dispatch.PermissionDialogClickListener;
import app.network.ProgressPolicy;
import res.StringResources;
import app.stockcontrol.StockControlTask;
import app.ui.UiUtils;
import async.OperationException;
import solrabex.select.FinancialSelection;
import stocktaking.actions.FragmentCallback;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.inventory.stocktaking.StocktakingDetailFragment;

import java.util.ArrayList;
import java.util.HashSet;

public final class StocktakingClickListener
    implements View.OnClickListener {

    public final StocktakingDetailFragment fragment;
    public final int mode;

    public StocktakingClickListener(StocktakingDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                final StocktakingDetailFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    final Stocktaking stocktaking = fragment.stocktaking;
                    final FragmentActivity activity = fragment.getActivity();
                    // The task reports its errors to the fragment's errorListener.
                    FinancialSelection.submitSelection(0, activity,
                        new StockControlTask(stocktaking, activity, fragment.errorListener),
                        ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR);
                }
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                final StocktakingDetailFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    // A device with no camera at all skips the permission flow and opens the
                    // stocktaking screen directly.
                    if (fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                        final String[] permissions = {"android.permission.CAMERA"};
                        final Object[] args = new Object[0];
                        if (fragment.getActivity() != null) {
                            // Request code 1 and an empty argument array are stored on the
                            // fragment; the grant check below reads them back.
                            fragment.permissionRequestCode = 1;
                            fragment.permissionRequestArgs = args;
                            if (fragment.getActivity() != null) {
                                fragment.permissionsRequested = false;
                                final String permission = permissions[0];
                                // Only a camera permission that is not yet granted lands in one of
                                // the two sets; a granted one leaves both sets as they were.
                                if (fragment.getActivity().checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                                    // Android returns true here after the user has denied the
                                    // permission before without choosing not to be asked again, so
                                    // such a permission goes to the explanation dialog instead of
                                    // the system prompt.
                                    if (fragment.shouldShowRequestPermissionRationale(permission)) {
                                        if (fragment.permissionsNeedingRationale == null) {
                                            fragment.permissionsNeedingRationale = new HashSet<>();
                                        }
                                        fragment.permissionsNeedingRationale.add(permission);
                                    } else {
                                        if (fragment.permissionsToRequest == null) {
                                            fragment.permissionsToRequest = new HashSet<>();
                                        }
                                        fragment.permissionsToRequest.add(permission);
                                    }
                                }
                            }
                            // Everything already granted
                            if (UiUtils.isNullOrEmpty(fragment.permissionsToRequest) && UiUtils.isNullOrEmpty(fragment.permissionsNeedingRationale)) {
                                // Both sets are reset to null before granting, so the checks below
                                // find nothing to request or explain.
                                fragment.permissionsNeedingRationale = null;
                                fragment.permissionsToRequest = null;
                                final Object[] requestArgs = fragment.permissionRequestArgs;
                                // The arguments were set to an empty array above, so this branch
                                // always runs and reports request code 1 as granted.
                                if (requestArgs == null || requestArgs.length == 0) {
                                    fragment.onPermissionsGranted(fragment.permissionRequestCode);
                                }
                            }
                            if (!UiUtils.isNullOrEmpty(fragment.permissionsToRequest)) {
                                // The system permission request takes priority; the explanation
                                // dialog is shown only when nothing is waiting for the plain
                                // request.
                                fragment.permissionLauncher.launch(fragment.permissionsToRequest.toArray(new String[0]));
                            } else if (!UiUtils.isNullOrEmpty(fragment.permissionsNeedingRationale)) {
                                final FragmentActivity activity = fragment.getActivity();
                                final ArrayList<String> list = new ArrayList<>(fragment.permissionsNeedingRationale);
                                final PermissionDialogClickListener positiveListener = fragment.rationalePositiveListener;
                                final ActivityCancelListener cancelListener = fragment.rationaleCancelListener;
                                if (activity != null) {
                                    UiUtils.hideKeyboardFor(activity);
                                    final StringBuilder builder = new StringBuilder();
                                    for (final String rationalePermission : list) {
                                        // The message lists one readable name per permission, each
                                        // followed by a newline.
                                        builder.append(PermissionFragment.getDeniedPermissionName(activity, rationalePermission));
                                        builder.append("\n");
                                    }
                                    final AlertDialogFragment dialog = new AlertDialogFragment();
                                    dialog.cancelable = true;
                                    // The cancel listener is set only when the fragment provides
                                    // one, so a null leaves the dialog's own default.
                                    if (cancelListener != null) {
                                        dialog.cancelListener = cancelListener;
                                    }
                                    dialog.message = builder.toString();
                                    dialog.iconResId = 0;
                                    dialog.positiveText = activity.getString(StringResources.dialog_fragment_permission_rational__button_positive_title);
                                    dialog.positiveListener = positiveListener;
                                    final String negativeTitle = activity.getString(StringResources.dialog__negative_button_title_return);
                                    // The negative button gets its own CancelClickListener, not
                                    // the fragment's cancel listener.
                                    final CancelClickListener negativeListener = new CancelClickListener(0);
                                    dialog.negativeText = negativeTitle;
                                    dialog.negativeListener = negativeListener;
                                    dialog.show(activity.getSupportFragmentManager(), "tag_dialog_show_rational_permission");
                                }
                            }
                        }
                    } else {
                        fragment.startStocktakingActivity();
                    }
                }
                break;
            }
            default: {
                final StocktakingDetailFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    final Stocktaking stocktaking = fragment.stocktaking;
                    final FragmentActivity activity = fragment.getActivity();
                    final FragmentCallback callback = fragment.errorListener;
                    // Only FINISHED or EXPORTED stocktakings proceed; any other state, including
                    // null, is reported to the callback with request code 4 and an exception code
                    // of -1.
                    if (stocktaking.state == StocktakingStatus.FINISHED ||
                        stocktaking.state == StocktakingStatus.EXPORTED) {

                        new SolraBexTask(
                            stocktaking, activity, ProgressPolicy.DISMISS_AUTOMATICALLY,
                            activity, callback).execute();
                    } else {
                        callback.onExceptionOccurred(4,
                            new OperationException("Invalid state: " + stocktaking.state, -1));
                    }
                }
                break;
            }
        }
    }

}
