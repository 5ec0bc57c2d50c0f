/*
 * Hosts the stocktaking and stock-control buttons, holds the per-type warehouse lists, and starts
 * the background loads that fill them. On each onStart it reloads the stored financial selection
 * and, unless the activity was reopened from history, acts once on notification extras: a
 * new-stocktaking alert runs SolraBexTask, a finished stocktaking runs DeleteStocktakingTask, and
 * otherwise stock controls are refreshed directly. The shared FragmentCallback then fills
 * listsByType, reports errors through errorHandler and clears the extras.
 */
package stocktaking.actions;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.R;

import java.util.HashMap;
import java.util.List;

import app.network.ProgressPolicy;
import app.stocktaking.DeleteStocktakingTask;
import app.stocktaking.SolraBexTask;
import app.stocktaking.LoadStocktakingsTask;
import app.stocktaking.ModelLoadTask;
import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;
import solrabex.select.FinancialSelection;
import selectionstore.SelectionStore;
import submit.SubmitTask;

public class ActionsFragment extends Fragment {

    /**
     * Written by FragmentCallback.onStocktakingsLoaded: STOCK_CONTROL gets the stockControls
     * entries that have hasStockControl set, and STOCKTAKING gets the loaded list.
     */
    public final HashMap<WarehouseType, List<WarehouseSelectable>> listsByType = new HashMap<>();
    /**
     * FragmentCallback shows errors through this for request codes 4 and 6.
     */
    public final ServerErrorHandler errorHandler = new ServerErrorHandler();
    /**
     * Each element must be a Warehouse, because onStocktakingsLoaded casts every entry; while this
     * is null the STOCK_CONTROL entry is not rebuilt.
     */
    public List<WarehouseSelectable> stockControls;
    public ImageButton stocktakingButton;
    public ImageButton stockControlButton;
    public final RequestCallback refreshCallback = new RequestCallback(this, 0);
    /**
     * Receives the results of refreshStockControls; the other tasks started here report to
     * callback.
     */
    public final DataCallback warehousesCallback = new DataCallback(this, 0);

    /**
     * Reloaded from SelectionStore on every onStart; while it is null the refresh menu item starts
     * nothing.
     */
    public FinancialSelection financialSelection;
    public final FragmentCallback callback = new FragmentCallback(this, 0);

    /**
     * Static so FragmentCallback can call it after a request with code 4. It returns early once
     * the fragment is detached, because both paths need the activity's Application; true runs
     * ModelLoadTask and false runs LoadStocktakingsTask, and both report to callback.
     */
    public static void refreshStocktakings(ActionsFragment actionsFragment, boolean showProgressDialog) {
        FragmentCallback callback = actionsFragment.callback;
        if (actionsFragment.getActivity() == null)
            return;

        if (showProgressDialog) {
            Application application = actionsFragment.getActivity().getApplication();
            new ModelLoadTask(application, 4, application, callback, 0).execute();
        } else {
            Application application = actionsFragment.getActivity().getApplication();
            new LoadStocktakingsTask((BaseApplication) application, callback, application, callback).start();
        }
    }

    /**
     * Mirrors refreshStocktakings but reports to warehousesCallback; onStart and the delete path
     * call it with false, and the SolraBex update path calls it with true.
     */
    public final void refreshStockControls(boolean showProgressDialog) {
        if (getActivity() == null)
            return;


        if (showProgressDialog) {
            Application application = getActivity().getApplication();
            new ModelLoadTask(application, 3, application, warehousesCallback, 1).execute();
        } else {
            Application application = getActivity().getApplication();
            new LoadStocktakingsTask((BaseApplication) application, warehousesCallback, application, warehousesCallback).start();
        }
    }

    /**
     * onStart and onStocktakingsLoaded act only when all three extras are present, so removing
     * them keeps a later start from repeating the notification action.
     */
    public final void clearIntentExtras() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            getActivity().getIntent().removeExtra("key_alert_id");
            getActivity().getIntent().removeExtra("key_stocktaking_guid");
            getActivity().getIntent().removeExtra("key_reference_entity_type");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Keeps this instance, with its lists and callbacks, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_actions, menu);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actions, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_actions__item_refresh) {
            if (getActivity() != null) {
                // The item is consumed even when nothing is submitted, because the activity is
                // gone or no selection is stored.
                if (financialSelection != null)
                    new SubmitTask(financialSelection, getActivity(), ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, this.getActivity(), refreshCallback, 2).execute();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (getActivity() == null)
            return;

        financialSelection = SelectionStore.load(this.getActivity());

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();

            if (intent != null) {
                // An activity reopened from recent tasks gets its old intent back; skipping that
                // case keeps a stale notification from being acted on again.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {

                    if (intent.hasExtra("key_reference_entity_type") && intent.hasExtra("key_stocktaking_guid") && intent.hasExtra("key_alert_id")) {
                        if ("NewStocktakingRegister".equalsIgnoreCase(intent.getStringExtra("key_reference_entity_type"))) {
                            String alertId = intent.getStringExtra("key_alert_id");

                            if (!TextUtils.isEmpty(alertId)) {
                                // Returning here skips refreshStockControls:
                                // FragmentCallback.onSolraBexUpdated reloads with a progress
                                // dialog on success, and onSolraBexCleared moves to
                                // SelectInitialDataActivity instead.
                                new SolraBexTask(getActivity(), ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, this.getActivity(), callback, alertId).execute();

                                return;
                            } else {
                                // Without an alert id the extras are dropped and the plain refresh
                                // below runs.
                                clearIntentExtras();
                            }
                        } else if ("StocktakingFinished".equalsIgnoreCase(intent.getStringExtra("key_reference_entity_type"))) {
                            String stocktakingGuid = intent.getStringExtra("key_stocktaking_guid");

                            if (!TextUtils.isEmpty(stocktakingGuid)) {
                                Application application = getActivity().getApplication();
                                // The refresh is left to FragmentCallback.onStocktakingDeleted,
                                // which also clears the extras and shows the deleted title.
                                new DeleteStocktakingTask((BaseApplication) application, callback, application, stocktakingGuid, callback).start();

                                return;
                            } else {
                                clearIntentExtras();
                            }
                        }
                    }
                }
            }
        }

        this.refreshStockControls(false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        stocktakingButton = view.findViewById(R.id.fragment_actions__image_button_stocktaking);
        stockControlButton = view.findViewById(R.id.fragment_actions__image_button_stock_control);

        stocktakingButton.setOnClickListener(new ActionClickListener(this, 0));

        stockControlButton.setOnClickListener(new ActionClickListener(this, 1));

        // requireActivity throws IllegalStateException when the fragment is detached, unlike the
        // null checks used elsewhere in this class.
        requireActivity().setTitle(R.string.fragment_actions__title);
    }
}
