package com.jaltetec.didgah.inventory.stocktakingitem.model;

import java.util.ArrayList;

import app.ui.Exchanger;
import inventory.stocktaking.ItemBarcode;
import inventory.stocktaking.StocktakingItem;

/**
 * One line of a stocktaking as the server sends it, with the item's barcodes; exchange gives a
 * StocktakingItem holding one ItemBarcode per barcode.
 */
public class StocktakingItemModel implements Exchanger {
    public String Guid;
    public String ItemGuid;
    public String ItemTitle;
    public String MeasurementUnitTitle;
    public String ItemFullCode;
    public String[] Barcodes;

    @Override
    public StocktakingItem exchange(Object... params) {
        final StocktakingItem item = new StocktakingItem();
        item.guid = this.Guid;
        item.itemGuid = this.ItemGuid;
        item.itemTitle = this.ItemTitle;
        item.measurementUnitTitle = this.MeasurementUnitTitle;
        // Set before the barcodes are made, since each ItemBarcode copies the full code.
        item.itemFullCode = this.ItemFullCode;
        // The list always exists, and stays empty when the server sends no barcodes.
        item.barcodes = new ArrayList();
        if (this.Barcodes != null) {
            for (String barcode : this.Barcodes) {
                // Each barcode keeps a link to its item. Duplicate barcodes in the array become
                // separate entries.
                item.barcodes.add(new ItemBarcode(item, barcode));
            }
        }
        return item;
    }
}
