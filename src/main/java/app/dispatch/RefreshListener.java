package app.dispatch;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.inventory.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import res.StringResources;

/**
 * kind fixes the type of target: 0 a BaseActivity's content view and 1 a
 * NavigationDrawerBackgroundLayout (system bar insets), 2 PermissionFragment (permission request
 * result), anything else CustomRecyclerView (pull to refresh).
 */
public final class RefreshListener implements OnApplyWindowInsetsListener,
        ActivityResultCallback<Map<String, Boolean>>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * target is cast to match kind in onActivityResult and onRefresh, so a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only the system bars count; cutouts and the keyboard add no padding.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        if (kind == 0) {
            // The content keeps clear of the status and navigation bars.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        } else {
            // The drawer header's background runs under the status bar; its content starts below.
            v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    /**
     * All granted: the request is done. Anything denied is named in a dialog that offers the
     * app's settings page (PermissionDialogClickListener 1) or goes on without it (2).
     */
    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        PermissionFragment fragment = (PermissionFragment) target;
        FragmentActivity activity = fragment.getActivity();
        // When the fragment is no longer attached to an activity, the result is dropped.
        if (activity == null) {
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // Both a false value and a null value count as denied.
            if (!Boolean.TRUE.equals(entry.getValue())) {
                denied.add(entry.getKey());
            }
        }
        if (denied.isEmpty()) {
            // Every key is passed here, and all of them were granted.
            fragment.handlePermissionResult(result.keySet().toArray(new String[0]));
            return;
        }
        // The set is replaced rather than merged, so only this round's denials remain.
        fragment.permissionsToRequest = new HashSet<>(denied);
        StringBuilder builder = new StringBuilder();
        for (String permission : denied) {
            builder.append(PermissionFragment.getDeniedPermissionMessage(activity, permission));
            builder.append("\n");
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        // trim drops the newline after the last message.
        dialog.message = builder.toString().trim();
        dialog.positiveText = activity.getString(R.string.dialog_denied_permission__button_settings);
        dialog.positiveListener = fragment.locationPermissionCallback;
        dialog.negativeText = activity.getString(StringResources.dialog__negative_button_title_return);
        dialog.negativeListener = fragment.storagePermissionCallback;
        // Not cancelable, so the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "tag_dialog_denied_permission");
    }

    @Override
    public void onRefresh() {
        CustomRecyclerView recyclerView = (CustomRecyclerView) target;
        // With no adapter attached there is nothing to reload.
        if (recyclerView.adapter != null) {
            recyclerView.adapter.refresh();
        }
    }
}
