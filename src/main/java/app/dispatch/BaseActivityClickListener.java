/*
 * Dialog button handler that acts by mode. Mode 0 finishes the activity, mode 1 restarts it to its
 * initial data, and any other mode registers a user trial through Configuration, passing the
 * activity's restart listener and a data store.
 */
package app.dispatch;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class BaseActivityClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                activity.restartToInitialData();
                break;
            }
            default: {
                BaseActivity baseActivity = activity;
                int i = BaseActivity.DEFAULT_VALUE;
                // A new data store is created from the application on each click, so the
                // application must be a BaseApplication.
                Configuration.registerUserTrial(1, baseActivity, baseActivity.restartListener,
                        ((BaseApplication) baseActivity.getApplication()).createDataStore());
            }
        }
    }
}
