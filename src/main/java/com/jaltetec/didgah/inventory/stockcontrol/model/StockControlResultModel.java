package com.jaltetec.didgah.inventory.stockcontrol.model;

import app.ui.Exchanger;

import app.stockcontrol.ShareContent;

/**
 * Copies a stock-control result into share content; WarehouseGuid is not carried over, and the
 * params argument is ignored.
 */
public class StockControlResultModel implements Exchanger {
    public String ItemFullCode;
    public String ItemTitle;
    public String StockData;
    public String WarehouseGuid;
    public String WarehouseTitle;

    @Override
    public ShareContent exchange(Object... params) {
        final ShareContent model = new ShareContent();
        model.warehouseTitle = this.WarehouseTitle;
        model.itemFullCode = this.ItemFullCode;
        model.itemTitle = this.ItemTitle;
        model.stockData = this.StockData;
        return model;
    }
}
