/*
 * Reads the warehouse type, the list and the financial selection from the arguments in onCreate.
 * It shows them through an OnBoardingItemAdapter of kind 2 and titles the activity after the type.
 * When a screen started with request code 0 returns an item, the matching entry in warehouses is
 * found by equals, updated in place, and only its row is redrawn.
 */
package com.jaltetec.didgah.inventory.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.inventory.R;

import java.util.List;

import app.dispatch.OnBoardingItemAdapter;
import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseType;
import solrabex.select.FinancialSelection;

/**
 * Lists the stocktakings (or warehouses) of one type to choose from; a row is enabled only when
 * it was stored under the selected financial database. Arguments: "key_warehouse_type",
 * "key_warehouses", "key_selected_status".
 */
public class SelectWarehouseFragment extends Fragment {
    public WarehouseType warehouseType;
    public List warehouses;
    public FinancialSelection selectedStatus;
    /**
     * Kept so that onActivityResult can redraw a single row. It is null until the view has been
     * created.
     */
    public OnBoardingItemAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the fields are set before onViewCreated uses warehouseType.
        if (getArguments() != null) {
            warehouseType = (WarehouseType) getArguments().getSerializable("key_warehouse_type");
            warehouses = (List) getArguments().getSerializable("key_warehouses");
            selectedStatus = (FinancialSelection) getArguments().getSerializable("key_selected_status");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_warehouse, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.fragment_select_warehouse__recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new OnBoardingItemAdapter(this, 2);
        recyclerView.setAdapter(adapter);

        // Requires the key_warehouse_type argument, because warehouseType is used here without a
        // null check.
        requireActivity().setTitle(warehouseType.getTitleResourceId());
    }

    /**
     * The detail screen hands back its stocktaking whatever the result code, so the row shows the
     * state it was left in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 is handled. A result without data, or one that arrives when there is
        // no list, is ignored.
        if (requestCode != 0 || data == null || warehouses == null)
            return;

        WarehouseSelectable returned = (WarehouseSelectable) data.getSerializableExtra("key_ware_house_item");
        // indexOf compares with equals. The returned object is a deserialized copy, so it finds
        // its entry only through equals. No match gives -1, and then nothing changes.
        int position = returned == null ? -1 : warehouses.indexOf(returned);

        if (position >= 0) {
            ((WarehouseSelectable) warehouses.get(position)).update(returned);

            // With no view created yet, the data is still updated and only the redraw is skipped.
            if (adapter != null)
                adapter.notifyItemChanged(position);
        }
    }
}
