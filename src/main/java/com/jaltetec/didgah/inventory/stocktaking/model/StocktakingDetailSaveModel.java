package com.jaltetec.didgah.inventory.stocktaking.model;

/**
 * The counted value of one stocktaking line, by the line's guid.
 */
public class StocktakingDetailSaveModel {
    /**
     * This is the stocktaking line's Guid, as in StocktakingItemModel.Guid, not the item's
     * ItemGuid.
     */
    public String Guid;
    public double Value;
}
