/*
 * Reacts to the financial-selection requests of two screens, chosen by the type given to the
 * superclass: 0 for ActionsFragment, any other value for SelectInitialDataFragment. A fetched
 * selection is used only by type 1, which keeps it on the fragment and restores the form from it.
 * Once a selection is submitted, type 0 reloads its stock controls, and the other types start a
 * ModelLoadTask whose results go to the fragment's dataCallback. Failures are logged, the progress
 * dialog is closed and the error is shown through the fragment's errorHandler.
 */
package stocktaking.actions;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.network.NetworkHandler;
import app.stocktaking.ModelLoadTask;
import async.OperationException;
import callback.SelectionRequestCallback;
import logging.AppLogger;
import solrabex.select.FinancialSelection;
import solrabex.select.SelectInitialDataFragment;

/**
 * Financial-selection callback: type 0 ActionsFragment (refresh), 1 SelectInitialDataFragment.
 * After the selection is submitted, the warehouses of that financial database are loaded.
 */
public final class RequestCallback extends SelectionRequestCallback {
    public final Fragment fragment;

    public RequestCallback(Fragment fragment, int type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSelection(FinancialSelection selection) {
        switch (type) {
            // Only type 1 uses a fetched selection; for type 0 or any other value it is ignored.
            case 1:
                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                selectInitialDataFragment.initialData = selection;
                selectInitialDataFragment.restoreSelection();
                break;
        }
    }

    @Override
    public void onSelectionSubmitted(int requestCode) {
        switch (type) {
            case 0:
                ((ActionsFragment) fragment).refreshStockControls(true);
                break;
            default:
                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                // If the fragment lost its activity while the request ran, the load chain stops
                // here.
                if (selectInitialDataFragment.getActivity() != null) {
                    Application application = selectInitialDataFragment.getActivity().getApplication();

                    // The warehouses load under request code 3, and their result reaches the
                    // fragment's dataCallback.
                    new ModelLoadTask(application, 3, application, selectInitialDataFragment.dataCallback, 1).execute();
                }
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException ex) {
        switch (type) {
            case 0:
                ActionsFragment actionsFragment = (ActionsFragment) fragment;

                AppLogger.getInstance().logError("ActionsFragment$RefreshCallback.onExceptionOccurred():" + requestCode, ex);

                // The progress dialog is closed first; the error handler then reports ex against
                // the same activity.
                NetworkHandler.hideProgressDialog(actionsFragment.getActivity());
                actionsFragment.errorHandler.handle(actionsFragment.getActivity(), ex, null);
                break;
            // Any type other than 0 is treated as SelectInitialDataFragment, so the cast fails if
            // another kind of fragment is passed.
            default:
                SelectInitialDataFragment selectInitialDataFragment = (SelectInitialDataFragment) fragment;

                AppLogger.getInstance().logError("SelectInitialDataFragment$RequestCallback.onExceptionOccurred():" + requestCode, ex);

                NetworkHandler.hideProgressDialog(selectInitialDataFragment.getActivity());
                selectInitialDataFragment.errorHandler.handle(selectInitialDataFragment.getActivity(), ex, null);
        }
    }
}
