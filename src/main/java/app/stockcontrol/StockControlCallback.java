/*
 * Routes results of the stock-control network tasks back to one of two screens, chosen by kind: 0
 * for the item-search screen, 1 for the stock result screen. Item search hits go to the chip view,
 * loaded stock rows become a new list adapter, and errors go to the owning fragment's presenter.
 * Each handler casts the stored fragment by kind, so the kind given to the constructor must match
 * the fragment's real class.
 */
package app.stockcontrol;

import async.OperationException;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlFragment;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlResultFragment;

import java.util.ArrayList;

public final class StockControlCallback extends StockControlListener {
    // 0: StockControlFragment, otherwise StockControlResultFragment
    public final int kind;

    public final BaseFragment fragment;

    /**
     * Only kind 0 shows search hits; on kind 1 the call does nothing.
     */
    @Override
    public final void onItemsFound(ArrayList chips, String query) {
        switch (kind) {
            case 0:
                StockControlFragment fragment = (StockControlFragment) this.fragment;
                fragment.itemChips.showItems(query, chips);
                break;
        }
    }

    @Override
    public final void onStockLoaded(ArrayList adapters) {
        switch (kind) {
            case 1:
                StockControlResultFragment fragment = (StockControlResultFragment) this.fragment;
                // A detached fragment has no activity, so no adapter is built and the loaded rows
                // are dropped.
                if (fragment.getActivity() != null)
                    fragment.recyclerView.setAdapter(new StockControlResultAdapter(fragment.getActivity(), adapters));
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int serviceCode, OperationException exception) {
        switch (kind) {
            case 0:
                StockControlFragment fragment = (StockControlFragment) this.fragment;
                fragment.presenter.handle(fragment.getActivity(), exception, "StockControlFragment$StockControlCallback.onExceptionOccurred():");
                break;
            // Any kind other than 0 is handled as the result screen.
            default:
                StockControlResultFragment resultFragment = (StockControlResultFragment) this.fragment;
                resultFragment.presenter.handle(resultFragment.getActivity(), exception, "StockControlResultFragment$StockControlCallback.onExceptionOccurred():");
                break;
        }
    }

    public StockControlCallback(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
