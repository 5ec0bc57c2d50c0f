/*
 * Caches one row's views for the select-token list, looking each one up by id once in the
 * constructor. The click and long-click listeners reach the row's data through the adapter field
 * together with getAdapterPosition. A view whose id is absent from the inflated row layout is left
 * null by findViewById.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.IdResources;

public final class SelectTokenViewHolder extends RecyclerView.ViewHolder {

    public final SelectTokenAdapter adapter;
    public final TextView nameView;
    public final SmoothCheckBox checkBox;
    public final ImageView expandIndicatorView;
    public final ImageView iconView;

    public SelectTokenViewHolder(SelectTokenAdapter selectTokenAdapter, View view) {
        super(view);

        this.adapter = selectTokenAdapter;
        this.nameView = view.findViewById(IdResources.list_item_select_token__receiver_name);
        this.checkBox = view.findViewById(IdResources.list_item_select_token__checkbox);
        this.iconView = view.findViewById(IdResources.list_item_select_token__icon);
        this.expandIndicatorView = view.findViewById(IdResources.list_item_select_token__expand_collapse_indicator);
    }
}
