package stocktaking.actions;

import android.app.Application;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.network.NetworkHandler;
import app.stocktaking.ModelLoadTask;
import async.OperationException;
import callbacks.InventoryCallback;
import logging.AppLogger;
import solrabex.select.SelectInitialDataFragment;

/**
 * Warehouse-list callback: type 0 ActionsFragment, 1 SelectInitialDataFragment. Once the
 * warehouses are stored, the stocktakings are loaded next.
 */
public final class DataCallback extends InventoryCallback {
    /**
     * Must match the class of fragment; a mismatch fails at the cast.
     */
    public final int type;
    public final Fragment fragment;

    public DataCallback(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onWarehousesLoaded(int requestCode, List warehouses) {
        switch (type) {
            case 0:
                // Type 0 must be paired with an ActionsFragment.
                ActionsFragment actionsFragment = (ActionsFragment) fragment;

                // Stored before the stocktakings load starts.
                actionsFragment.stockControls = warehouses;

                // Code 3 is the refresh from the server, so the stocktakings come from the server
                // as well; otherwise they are read from the local database first.
                ActionsFragment.refreshStocktakings(actionsFragment, requestCode == 3);
                break;
            default:
                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                // A detached fragment skips the stocktaking load, and nothing reports it.
                if (selectInitialDataFragment.getActivity() != null) {
                    Application application = selectInitialDataFragment.getActivity().getApplication();

                    // The stocktakings of the chosen financial database follow; errorCallback then
                    // finishes the screen.
                    new ModelLoadTask(application, 1, application, selectInitialDataFragment.errorCallback, 0).execute();
                }
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException ex) {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = (ActionsFragment) fragment;

                // Every failure is logged, including the ones that show nothing to the user.
                AppLogger.getInstance().logError("ActionsFragment$DataCallback.onExceptionOccurred():" + requestCode, ex);

                // Only the refresh (code 3) shows progress, so only it closes the progress and
                // shows the error.
                if (requestCode == 3) {
                    NetworkHandler.hideProgressDialog(actionsFragment.getActivity());

                    actionsFragment.errorHandler.handle(actionsFragment.getActivity(), ex, null);
                }
                break;
            default:
                // Handled like a failed stocktaking load: the progress closes and the screen
                // finishes.
                ((SelectInitialDataFragment) fragment).errorCallback.onExceptionOccurred(requestCode, ex);
        }
    }
}
