/*
 * Reads the item chip and the optional warehouse from the arguments and fills the two header
 * lines. It then starts the stock load through FinancialSelection.submitSelection, with a
 * StockControlStockTask that reports to callback. A null warehouse shows the all-warehouses header
 * and is passed to the task as null. Without a chip, nothing is loaded and the item line keeps its
 * layout text.
 */
package com.jaltetec.didgah.inventory.stockcontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.errors.ServerErrorHandler;
import app.network.ProgressPolicy;
import app.stockcontrol.StockControlCallback;
import app.stockcontrol.StockControlChip;
import app.stockcontrol.StockControlStockTask;
import app.warehouse.Warehouse;

import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.inventory.R;

import solrabex.select.FinancialSelection;

/**
 * Loads the stock of one item (in one warehouse, or in all when none is given) and lists it, one
 * row per warehouse; the list arrives in StockControlCallback kind 1.
 */
public class StockControlResultFragment extends BaseFragment {

    public final ServerErrorHandler presenter = new ServerErrorHandler();
    /**
     * Created with the fragment, so it exists before the load started in onViewCreated can report
     * back.
     */
    public final StockControlCallback callback = new StockControlCallback(this, 1);
    /**
     * Set in onViewCreated before the load starts. It gets a layout manager here but no adapter.
     */
    public RecyclerView recyclerView;
    public StockControlChip chip;
    public Warehouse warehouse;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_control_result, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, chip and warehouse keep their current values, which are null on a new
        // fragment.
        if (getArguments() != null) {
            chip = (StockControlChip) getArguments().getSerializable("key_item");
            warehouse = (Warehouse) getArguments().getSerializable("key_warehouse");
        }

        // The item line is formatted from chip.title and chip.subtitle through a string resource.
        if (chip != null)
            ((TextView) view.findViewById(R.id.fragment_stock_control_result__text_view_item)).setText(getString(R.string.fragment_stock_control_result__item, chip.title, chip.subtitle));
        ((TextView) view.findViewById(R.id.fragment_stock_control_result__text_view_warehouse)).setText(warehouse != null
                ? getString(R.string.fragment_stock_control_result__warehouse, warehouse.title)
                : getString(R.string.fragment_stock_control_result__all_warehouses));

        recyclerView = view.findViewById(R.id.fragment_stock_control_result__recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The progress dialog stays up on success; the load hides it once the list is handed on.
        if (chip != null && getActivity() != null)
            FinancialSelection.submitSelection(2, getActivity(), new StockControlStockTask(getActivity(), callback, chip, warehouse), ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR);
    }
}
