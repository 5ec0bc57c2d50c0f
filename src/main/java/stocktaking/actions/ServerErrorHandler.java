/*
 * Adjusts server error handling for this screen: it replaces the message for a few known reference
 * codes and, for some others, supplies a dismiss listener.
 */
package stocktaking.actions;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.inventory.R;

import app.dispatch.ActivityDismissListener;
import app.ui.UiUtils;
import async.OperationException;

public final class ServerErrorHandler extends app.errors.ServerErrorHandler {

    /**
     * Codes 1 to 4 under the first fixed reference software GUID map to error_1 through error_4;
     * any other code or GUID, for example code 5, falls back to the base message.
     */
    @Override
    public final String getErrorMessage(FragmentActivity activity, OperationException ex) {
        if (ex.serverError != null && UiUtils.equalsIgnoreCaseSafe(ex.serverError.referenceSoftwareGuid, "644C8C27-2422-4ECF-9308-0D33166B7160")) {
            if (ex.serverError.referenceCode == 1) {
                return activity.getString(R.string.error_1);
            } else if (ex.serverError.referenceCode == 2) {
                return activity.getString(R.string.error_2);
            } else if (ex.serverError.referenceCode == 3) {
                return activity.getString(R.string.error_3);
            } else if (ex.serverError.referenceCode == 4) {
                return activity.getString(R.string.error_4);
            }
        }

        return super.getErrorMessage(activity, ex);
    }

    /**
     * Returns an ActivityDismissListener only for codes 4 and 5 under a second GUID and with a
     * non-null activity; every other case returns null.
     */
    @Override
    public final DialogInterface.OnDismissListener createDismissListener(FragmentActivity activity, OperationException ex) {
        if (activity != null && ex.serverError != null && UiUtils.equalsIgnoreCaseSafe(ex.serverError.referenceSoftwareGuid, "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC")) {
            switch (ex.serverError.referenceCode) {
                case 4:
                case 5:
                    return new ActivityDismissListener(activity, 1);
            }
        }

        return null;
    }
}
