package com.jaltetec.didgah.inventory.stocktaking.model;

import app.stocktaking.Stocktaking;
import app.ui.Exchanger;

/**
 * A stocktaking as the server lists it; exchange turns it into a Stocktaking with no local id,
 * state or financial database yet.
 */
public class StocktakingModel implements Exchanger {
    public String Guid;
    public String Title;
    public String WarehouseGuid;
    public String WarehouseTitle;
    public int StocktakingItemCount;
    public String StocktakingTemplateTitle;
    public int StocktakingCount;
    public String StocktakingStatus;

    @Override
    public Stocktaking exchange(Object... params) {
        // Only the server's fields are copied; local id, state and financial database keep their
        // defaults.
        final Stocktaking stocktaking = new Stocktaking();
        stocktaking.guid = this.Guid;
        stocktaking.title = this.Title;
        stocktaking.warehouseGuid = this.WarehouseGuid;
        stocktaking.warehouseTitle = this.WarehouseTitle;
        stocktaking.itemCount = this.StocktakingItemCount;
        stocktaking.templateTitle = this.StocktakingTemplateTitle;
        stocktaking.count = this.StocktakingCount;
        // The status is kept as the server's string, without parsing.
        stocktaking.status = this.StocktakingStatus;
        return stocktaking;
    }
}
