/*
 * Turns an item record into a StockControlChip: the item title becomes the chip title, the full
 * item code its subtitle, and the Guid is carried across. exchange ignores its parameters.
 */
package com.jaltetec.didgah.inventory.stockcontrol.model;

import app.ui.Exchanger;

import app.stockcontrol.StockControlChip;

public class StockControlItemModel implements Exchanger {
    public String Guid;
    public String ItemFullCode;
    public String ItemTitle;
    public String MeasurementUnitTitle;

    @Override
    public StockControlChip exchange(Object... params) {
        final StockControlChip chip = new StockControlChip();
        chip.title = this.ItemTitle;
        chip.subtitle = this.ItemFullCode;
        chip.guid = this.Guid;
        return chip;
    }
}
