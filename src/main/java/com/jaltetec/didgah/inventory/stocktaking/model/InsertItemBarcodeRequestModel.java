package com.jaltetec.didgah.inventory.stocktaking.model;

/**
 * Body of the request that adds a barcode to an item on the server.
 */
public class InsertItemBarcodeRequestModel {
    /**
     * This names the item by its own guid, not by a stocktaking line's Guid.
     */
    public String ItemGuid;
    public String Barcode;
}
