/*
 * Copies a server warehouse into the app's Warehouse: its guid, its title, and the two flags
 * saying whether stocktaking and stock control are allowed. The inputs argument is not read.
 */
package com.jaltetec.didgah.inventory.warehouse.model;

import app.ui.Exchanger;
import app.warehouse.Warehouse;

/**
 * A warehouse as the server lists it, with the operations it allows.
 */
public class WarehouseModel implements Exchanger {
    public String Guid;
    public String Title;
    public boolean HasStocktaking;
    public boolean HasStockControl;

    @Override
    public Warehouse exchange(Object... params) {
        final Warehouse warehouse = new Warehouse();
        warehouse.guid = this.Guid;
        warehouse.title = this.Title;
        warehouse.hasStocktaking = this.HasStocktaking;
        warehouse.hasStockControl = this.HasStockControl;
        return warehouse;
    }
}
