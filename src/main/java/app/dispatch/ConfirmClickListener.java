/*
 * Positive-button handler whose mode fixes what first and second hold and what a click does. It
 * can open a link and finish the activity, open the download picked in a spinner, or open the
 * count dialog for a tapped stocktaking item. It can also save the trial-onboarding opt-out and
 * move on to initial-data selection. If the two objects don't match the mode, the click fails with
 * ClassCastException.
 */
package app.dispatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.stocktaking.StocktakingFragment;

import update.DialogState;
import update.DownloadInfo;
import update.ResultDialogFragment;

import inventory.stocktaking.ItemAndDetail;

import java.util.List;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object first;
    public final Object second;

    public ConfirmClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                BaseActivity activity = (BaseActivity) first;
                String url = (String) second;
                // Throws NullPointerException right here when the activity is null, before the
                // intent is built.
                activity.getClass();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 1: {
                ResultDialogFragment fragment = (ResultDialogFragment) first;
                Spinner spinner = (Spinner) second;
                DialogHolder holder = fragment.dialogHolder;
                if (holder != null) {
                    // The spinner must have a selection, and its adapter items must be
                    // DownloadInfo.
                    DownloadInfo info = (DownloadInfo) spinner.getAdapter().getItem(spinner.getSelectedItemPosition());
                    BaseActivity parent = (BaseActivity) holder.activity;
                    // When the dialog state asks for it, the activity is finished before the
                    // download link is opened.
                    if (((DialogState) holder.state).finishActivity) {
                        parent.finish();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                    parent.startActivity(intent);
                }
                return;
            }
            case 2: {
                StocktakingFragment fragment = (StocktakingFragment) first;
                List list = (List) second;
                fragment.getClass();
                // which is the tapped row, so the list must be in the same order as the dialog's
                // items; for example, tapping the third row opens the count dialog for
                // list.get(2).
                ItemAndDetail item = (ItemAndDetail) list.get(which);
                fragment.showCountDialog(item);
                return;
            }
            default: {
                TrialOnBoardingFragment fragment = (TrialOnBoardingFragment) first;
                CheckBox checkBox = (CheckBox) second;
                Context ctx = fragment.getActivity();
                boolean isChecked = checkBox.isChecked();
                if (ctx != null) {
                    // The name is a non-empty literal, so the named client_config file is always
                    // used rather than the default preferences.
                    SharedPreferences prefs = TextUtils.isEmpty("client_config") ? PreferenceManager.getDefaultSharedPreferences(ctx) : ctx.getSharedPreferences("client_config", 0);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("key_trial_on_boarding_canceled", isChecked);
                    // commit writes synchronously, so the flag is stored before navigation.
                    edit.commit();
                }
                // Navigation happens even when the fragment has no activity and nothing was saved.
                fragment.navigateToSelectInitialData();
            }
        }
    }
}
