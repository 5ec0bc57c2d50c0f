/*
 * Turns a stock query result into a ShareContent by copying the warehouse title, item code, item
 * title and stock data into it. exchange ignores its parameters, and each call builds a new
 * object.
 */
package com.jaltetec.didgah.inventory.stockcontrol.model;

import app.ui.Exchanger;

import app.stockcontrol.ShareContent;

public class StockControlResultModel implements Exchanger {
    public String ItemFullCode;
    public String ItemTitle;
    public String StockData;
    public String WarehouseGuid;
    public String WarehouseTitle;

    @Override
    public ShareContent exchange(Object... params) {
        final ShareContent content = new ShareContent();
        content.warehouseTitle = this.WarehouseTitle;
        content.itemFullCode = this.ItemFullCode;
        content.itemTitle = this.ItemTitle;
        content.stockData = this.StockData;
        return content;
    }
}
