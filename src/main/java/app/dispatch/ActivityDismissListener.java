/*
 * On dialog dismissal, mode 0 finishes the activity, which must then be a BaseActivity. Every
 * other mode replays a back press on the activity, and does nothing when the activity is null.
 */
package app.dispatch;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final FragmentActivity activity;

    public ActivityDismissListener(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mode == 0) {
            Activity activity = (BaseActivity) this.activity;
            activity.finish();
        } else {
            // Unlike mode 0, this branch tolerates a null activity.
            ComponentActivity componentActivity = this.activity;
            if (componentActivity != null) {
                componentActivity.onBackPressed();
            }
        }
    }
}
