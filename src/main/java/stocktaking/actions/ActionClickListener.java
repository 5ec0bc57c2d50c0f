/*
 * Handles a click on one of the actions screen's buttons using the warehouse lists the fragment
 * keeps in listsByType. Mode 0 swaps the main content for a warehouse picker over the
 * stocktakings. Any other mode starts the stock control screen with the stock-control list.
 * Nothing happens while the fragment has no activity.
 */
package stocktaking.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.stockcontrol.StockControlActivity;
import com.jaltetec.didgah.inventory.warehouse.SelectWarehouseFragment;

import java.io.Serializable;
import java.util.List;

import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;

/**
 * The actions screen's buttons: mode 0 lists the stocktakings to choose from, mode 1 opens stock
 * control with the warehouses that allow it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionsFragment fragment;
    public final int mode;

    public ActionClickListener(ActionsFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to start a screen from or fragment manager to swap
        // content in, so the click is dropped.
        if (fragment.getActivity() == null)
            return;

        switch (mode) {
            case 0: {
                List<WarehouseSelectable> stocktakings = fragment.listsByType.get(WarehouseType.STOCKTAKING);

                Bundle arguments = new Bundle();
                arguments.putSerializable("key_warehouse_type", WarehouseType.STOCKTAKING);
                // The list is cast to Serializable, so the List held in listsByType must itself be
                // serializable for the Bundle to accept it.
                arguments.putSerializable("key_warehouses", (Serializable) stocktakings);
                // Rows stored under another financial database are shown disabled.
                arguments.putSerializable("key_selected_status", fragment.financialSelection);

                SelectWarehouseFragment selectWarehouseFragment = new SelectWarehouseFragment();
                selectWarehouseFragment.setArguments(arguments);

                // addToBackStack lets Back return from the picker to the actions screen.
                fragment.getParentFragmentManager().beginTransaction()
                        .replace(R.id.activity_main__content, selectWarehouseFragment, "tag_select_warehouse_fragment")
                        .addToBackStack(null)
                        .commit();
                break;
            }
            // Every mode other than 0 lands here, so any unexpected mode value also opens stock
            // control.
            default: {
                List<WarehouseSelectable> warehouses = fragment.listsByType.get(WarehouseType.STOCK_CONTROL);

                fragment.startActivity(new Intent(fragment.getActivity(), StockControlActivity.class)
                        .putExtra("key_warehouses", (Serializable) warehouses));
            }
        }
    }
}
