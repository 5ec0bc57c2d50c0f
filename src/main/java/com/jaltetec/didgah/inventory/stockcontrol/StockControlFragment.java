/*
 * Builds the stock-control form. It has an item chips field whose suggestions come from a server
 * search, a warehouse chips field filled from the fragment arguments, and a show button. Each
 * chips field holds at most one token and reports token changes to its own
 * StockControlChipCallback: kind 1 for the item field and kind 0 for the warehouse field. Clicks
 * on the show button go to ClickDispatchListener with code 7.
 */
package com.jaltetec.didgah.inventory.stockcontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dispatch.ClickDispatchListener;
import app.errors.ServerErrorHandler;
import app.stockcontrol.StockControlCallback;
import app.stockcontrol.StockControlChip;
import app.stockcontrol.StockControlChipCallback;
import app.warehouse.Warehouse;

import com.jaltetec.didgah.chipsview.ChipsAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.inventory.R;

import java.util.ArrayList;

/**
 * An item chips field searched on the server as the user types, an optional warehouse chips field
 * filled from the "key_warehouses" argument, and a show button enabled while an item is chosen.
 */
public class StockControlFragment extends BaseFragment {

    public final ServerErrorHandler presenter = new ServerErrorHandler();
    /**
     * Kind 0 of StockControlCallback. The result fragment builds kind 1 for its stock list.
     */
    public final StockControlCallback callback = new StockControlCallback(this, 0);
    public TokenCompleteTextView itemChips;
    public TokenCompleteTextView warehouseChips;
    public Button buttonShow;
    /**
     * Read when the view is created to set whether the show button is enabled.
     */
    public StockControlChip selectedChip;
    public Warehouse selectedWarehouse;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_control, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items come from a server search per typed text; one item, searched from two characters.
        itemChips = view.findViewById(R.id.fragment_stock_control__chips_item);
        ChipsAdapter itemAdapter = new ChipsAdapter(itemChips.getContext(), new ArrayList(), true);
        // The adapter takes the field's own chipsConfig object rather than building a separate
        // one.
        itemAdapter.chipsConfig = itemChips.chipsConfig;
        itemChips.setAdapter(itemAdapter);
        itemChips.setTokenLimit(1);
        itemChips.setThreshold(2);
        itemChips.setTokenListener(new StockControlChipCallback(this, 1));

        // Warehouses are filtered locally by title.
        ArrayList warehouses = getArguments() != null ? (ArrayList) getArguments().getSerializable("key_warehouses") : null;
        warehouseChips = view.findViewById(R.id.fragment_stock_control__chips_warehouse);
        // A missing argument or a missing key gives an empty list instead of null, so the adapter
        // always gets a list.
        ChipsAdapter warehouseAdapter = new ChipsAdapter(warehouseChips.getContext(), warehouses != null ? warehouses : new ArrayList(), false);
        warehouseAdapter.chipsConfig = warehouseChips.chipsConfig;
        warehouseChips.setAdapter(warehouseAdapter);
        warehouseChips.setTokenLimit(1);
        // Suggestions start at the first character, not the second as in the item field.
        warehouseChips.setThreshold(1);
        // Kind 0 here and kind 1 on the item field let the one callback class tell the two fields
        // apart.
        warehouseChips.setTokenListener(new StockControlChipCallback(this, 0));

        buttonShow = view.findViewById(R.id.fragment_stock_control__button_show);
        // This uses selectedChip rather than plain false, so a view rebuilt while an item is still
        // held starts enabled.
        buttonShow.setEnabled(selectedChip != null);
        buttonShow.setOnClickListener(new ClickDispatchListener(7, this));
    }
}
