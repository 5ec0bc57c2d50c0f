/*
 * Shows one stocktaking's summary and starts its actions. onViewCreated reads the Stocktaking from
 * the arguments, binds the views, attaches listeners to the four buttons and fills in placeholder
 * counts. onStart then calls updateViews, which recomputes the state from the local database and
 * sets button visibility, counts and the progress ring. Both menu items start an
 * UpdateStocktakingTask, one directly and one after a confirmation dialog, and report through
 * errorListener. updateViews ends by invalidating the options menu, so item visibility follows the
 * refreshed state.
 */
package com.jaltetec.didgah.inventory.stocktaking;

import app.dispatch.AlertDialogFragment;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.ui.UiUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.PermissionFragment;
import com.jaltetec.didgah.finishcircularprogressbar.FinishCircularProgressBar;
import com.jaltetec.didgah.inventory.R;

import stocktaking.actions.FragmentCallback;
import stocktaking.actions.ServerErrorHandler;

import database.DatabaseHelper;

import app.stocktaking.StocktakingStatus;
import app.stocktaking.Stocktaking;
import app.stocktaking.StocktakingClickListener;
import app.stocktaking.UpdateStocktakingTask;

import async.OperationException;

public class StocktakingDetailFragment extends PermissionFragment {

    /**
     * Restarting sets every counted row of this stocktaking back to uncounted.
     */
    public final DialogInterface.OnClickListener confirmDialogListener = (dialog, which) -> {
        // Without an attached activity there is no Application to give the task, so a late tap
        // does nothing. The task gets the same stocktaking object this screen shows, with 0 as its
        // last argument, where the other menu item passes 1.
        if (getActivity() != null) {
            final Application application = getActivity().getApplication();
            new UpdateStocktakingTask(this.stocktaking, (BaseApplication) application, this.errorListener, application, this.errorListener, 0).start();
        }
    };

    /**
     * Passed to every UpdateStocktakingTask as both of its callback arguments. The menu handler
     * also uses it to report an invalid state.
     */
    public final FragmentCallback errorListener = new FragmentCallback(this, 3);

    /**
     * Set from the arguments in onViewCreated. updateViews overwrites its state, and
     * StocktakingDetailActivity hands this same object back as its result.
     */
    public Stocktaking stocktaking;
    public Button importOnlineButton;
    public Button startResumeButton;
    public Button exportButton;

    public ServerErrorHandler errorHandler;

    public TextView stocktakingCountText,
            templateText,
            itemCountText,
            countedItemsText,
            uncountedItemsText;

    public FinishCircularProgressBar progressBar;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance, and with it stocktaking and errorListener, survives configuration changes.
        // The views are still rebuilt, which is why onViewCreated looks every one of them up
        // again.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                                   final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // Created anew each time the view is inflated, so a retained fragment gets a fresh handler
        // whenever its view is rebuilt.
        this.errorHandler = new ServerErrorHandler();
        return inflater.inflate(R.layout.fragment_stocktaking_detail, container, false);
    }

    @Override
    public final void onViewCreated(final View view,
                                    final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            this.stocktaking = (Stocktaking) getArguments().getSerializable("key_stocktaking_detail");
        }

        this.stocktakingCountText = view
                .findViewById(R.id.fragment_stocktaking_detail__text_view_stocktaking_count);
        this.templateText = view
                .findViewById(R.id.fragment_stocktaking_detail__text_view_stocktaking_template);
        this.itemCountText = view
                .findViewById(R.id.fragment_stocktaking_detail__text_view_stocktaking_item_count);
        this.countedItemsText = view
                .findViewById(R.id.fragment_stocktaking_detail__text_view_counted_items);
        this.uncountedItemsText = view
                .findViewById(R.id.fragment_stocktaking_detail__text_view_uncounted_items);
        this.progressBar = view
                .findViewById(R.id.fragment_stocktaking_detail__finish_circular_progress_bar_progress);
        this.importOnlineButton = view
                .findViewById(R.id.fragment_stocktaking_detail__button_import_online);
        final Button importOfflineButton = view
                .findViewById(R.id.fragment_stocktaking_detail__button_import_offline);
        this.startResumeButton = view
                .findViewById(R.id.fragment_stocktaking_detail__button_start_resume);
        this.exportButton = view
                .findViewById(R.id.fragment_stocktaking_detail__button_export);

        // Each button gets its own listener instance with a distinct index from 0 to 3. The
        // offline import button is kept only as a local, since nothing else here touches it.
        this.importOnlineButton.setOnClickListener(new StocktakingClickListener(this, 0));
        importOfflineButton.setOnClickListener(new StocktakingClickListener(this, 1));
        this.startResumeButton.setOnClickListener(new StocktakingClickListener(this, 2));
        this.exportButton.setOnClickListener(new StocktakingClickListener(this, 3));

        // Listeners are attached before this check, so the buttons are wired even without a
        // stocktaking. In that case the texts stay as laid out and updateViews also returns early.
        if (getActivity() == null || this.stocktaking == null) {
            return;
        }

        getActivity().setTitle(this.stocktaking.title);
        final ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
        // The warehouse title goes under the stocktaking title as the subtitle, as on the counting
        // screen; set as the title it hid the stocktaking title.
        if (actionBar != null)
            actionBar.setSubtitle(UiUtils.applyAppTypeface(getActivity(), this.stocktaking.warehouseTitle));

        // These are placeholders: zero counted, every item uncounted and an empty ring. onStart
        // runs after this, and its updateViews call replaces them with the database counts.
        this.stocktakingCountText.setText(UiUtils.formatNumber(this.stocktaking.count));
        this.templateText.setText(this.stocktaking.templateTitle);

        this.itemCountText.setText(UiUtils.formatNumber(this.stocktaking.itemCount));
        this.countedItemsText.setText(UiUtils.formatNumber(0));
        this.uncountedItemsText.setText(UiUtils.formatNumber(this.stocktaking.itemCount));

        this.progressBar.setProgress(0);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu,
                                          final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_stocktaking_detail, menu);

        // Both items share one rule: they show only for a known state other than NOT_IMPORTED or
        // EXPORTED. A null stocktaking or null state hides them.
        final MenuItem zeroUncountedItems = menu.findItem(R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items);
        zeroUncountedItems.setVisible(this.stocktaking != null
                && this.stocktaking.state != null
                && this.stocktaking.state != StocktakingStatus.NOT_IMPORTED
                && this.stocktaking.state != StocktakingStatus.EXPORTED);

        final MenuItem zeroRestartCounts = menu.findItem(R.id.menu_fragment_stocktaking_detail__item_zero_restart_counts);
        zeroRestartCounts.setVisible(this.stocktaking != null
                && this.stocktaking.state != null
                && this.stocktaking.state != StocktakingStatus.NOT_IMPORTED
                && this.stocktaking.state != StocktakingStatus.EXPORTED);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_fragment_stocktaking_detail__item_zero_uncounted_items) {

            final Stocktaking stocktaking = this.stocktaking;
            final Application application = requireActivity().getApplication();
            final StocktakingStatus state = this.stocktaking.state;
            final FragmentCallback callback = this.errorListener;

            // The state is checked again before starting the task. Any other state goes to the
            // callback as an OperationException with code -1, passed through onExceptionOccurred
            // with 2.
            if (state != null
                    && state != StocktakingStatus.NOT_IMPORTED
                    && state != StocktakingStatus.EXPORTED) {

                final UpdateStocktakingTask task = new UpdateStocktakingTask(
                        stocktaking, (BaseApplication) application, callback, application, callback, 1);
                task.start();
                return true;
            }

            callback.onExceptionOccurred(2, new OperationException("Invalid state: " + this.stocktaking.state, -1));
            return true;
        } else if (id == R.id.menu_fragment_stocktaking_detail__item_zero_restart_counts) {
            // The dialog needs the activity's fragment manager. Without an activity, the item is
            // consumed and no dialog appears.
            if (getActivity() == null) {
                return true;
            }
            final AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.messageRes = res.StringResources.dialog__message_confirm;
            dialog.message = null;
            dialog.positiveTextRes = res.StringResources.dialog__positive_button_title_yes;
            dialog.positiveText = null;
            dialog.negativeTextRes = res.StringResources.dialog__negative_button_title_no;
            dialog.negativeText = null;
            dialog.cancelable = true;
            // Only the positive answer starts work, through confirmDialogListener.
            dialog.positiveListener = this.confirmDialogListener;
            dialog.show(getActivity().getSupportFragmentManager(), "tag_confirm_dialog");

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void startStocktakingActivity() {
        if (getActivity() == null) return;
        // The counting screen receives this same Stocktaking under key_stocktaking, which
        // StocktakingActivity passes on to its fragment.
        startActivity(new Intent(getActivity(), StocktakingActivity.class)
                .putExtra("key_stocktaking", this.stocktaking));
    }

    @Override
    public final void requestPermissions(int requestId) {
        // Request id 1 opens the counting screen straight away here, and onPermissionsGranted does
        // the same for id 1. Other ids do nothing.
        if (requestId == 1) {
            startStocktakingActivity();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestId) {
        if (requestId == 1) {
            startStocktakingActivity();
        }
    }

    /**
     * Called from onStart, so it runs every time the screen becomes visible again, including on
     * return from the counting screen.
     */
    public final void updateViews() {
        if (getActivity() == null || this.stocktaking == null) {
            return;
        }

        // Refresh the stocktaking state from the local database unless it was already exported
        final Stocktaking stocktaking = this.stocktaking;
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // An exported stocktaking keeps its state; only other states are read from the
            // database.
            if (stocktaking.state != StocktakingStatus.EXPORTED) {
                final SQLiteDatabase database = DatabaseHelper.getInstance(activity).getReadableDatabase();
                // Zero stocktaking_items rows for this databaseId means nothing was imported,
                // whatever the previous state was.
                if (DatabaseUtils.queryNumEntries(database, "stocktaking_items", "stocktaking_id = ?",
                        new String[]{Long.toString(stocktaking.databaseId)}) == 0L) {
                    stocktaking.state = StocktakingStatus.NOT_IMPORTED;
                } else {
                    // GROUP BY stocktaking_item_id yields one row per item that has at least one
                    // barcode row with count above -1. So cursor.getCount() is the number of
                    // distinct counted items, not the number of barcode rows.
                    final Cursor cursor = database.rawQuery("SELECT COUNT() FROM item_barcodes WHERE stocktaking_id =? AND count > -1 GROUP BY stocktaking_item_id",
                            new String[]{Long.toString(stocktaking.databaseId)});
                    final int count = cursor.getCount();
                    if (count > 0) {
                        // Example: with itemCount 10, 10 groups give FINISHED and 4 give STARTED.
                        // The result of setCountedItemsCount, carrying that count, becomes the new
                        // state.
                        stocktaking.state = (count == stocktaking.itemCount ?
                                StocktakingStatus.FINISHED : StocktakingStatus.STARTED).setCountedItemsCount(count);
                    } else {
                        stocktaking.state = StocktakingStatus.IMPORTED_NOT_STARTED;
                    }
                    cursor.close();
                }
            }
        }
        StocktakingStatus state = this.stocktaking.state;

        // Import online shows only for NOT_IMPORTED, start/resume for every state except
        // NOT_IMPORTED and EXPORTED, and export only for FINISHED.
        this.importOnlineButton.setVisibility((state == StocktakingStatus.NOT_IMPORTED) ?
                View.VISIBLE : View.GONE);
        this.startResumeButton.setVisibility(
                ((state != StocktakingStatus.NOT_IMPORTED) && (state != StocktakingStatus.EXPORTED)) ?
                        View.VISIBLE : View.GONE);

        // For NOT_IMPORTED and EXPORTED the text is left unchanged, since the button is hidden in
        // those states.
        if (state == StocktakingStatus.IMPORTED_NOT_STARTED) {
            this.startResumeButton.setText(R.string.fragment_stocktaking_detail__button_start_title);
        } else
            if ((state == StocktakingStatus.STARTED) || (state == StocktakingStatus.FINISHED)) {
            this.startResumeButton.setText(R.string.fragment_stocktaking_detail__button_resume_title);
        }

        this.exportButton.setVisibility((state == StocktakingStatus.FINISHED) ?
                View.VISIBLE : View.GONE);

        if ((state == StocktakingStatus.NOT_IMPORTED)
                || (state == StocktakingStatus.IMPORTED_NOT_STARTED)) {
            this.countedItemsText.setText(UiUtils.formatNumber(0));
            this.uncountedItemsText.setText(UiUtils.formatNumber(this.stocktaking.itemCount));

            this.progressBar.setProgress(0);
        } else {
            // STARTED and FINISHED carry the counted-items count set above; an exported
            // stocktaking has all its items counted (the EXPORTED constant is shared by every
            // exported stocktaking, so its count can be another one's).
            int countedItemsCount = state == StocktakingStatus.EXPORTED ? this.stocktaking.itemCount : state.getCountedItemsCount();

            this.countedItemsText.setText(UiUtils.formatNumber(countedItemsCount));
            this.uncountedItemsText.setText(UiUtils.formatNumber(this.stocktaking.itemCount - countedItemsCount));

            // The float cast makes 4 / 10 give 0.4 rather than the integer 0. Posting to the main
            // looper starts the animated ring update half a second later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> this.progressBar.setProgress((float) countedItemsCount / this.stocktaking.itemCount, true),
                    500);
        }

        // Forces onCreateOptionsMenu to run again so the two items follow the state just computed.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart comes after onViewCreated, so every view field is bound by the time updateViews
        // uses it.
        updateViews();
    }
}
