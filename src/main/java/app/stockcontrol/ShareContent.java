package app.stockcontrol;

/**
 * One row of an item's stock: the warehouse, the item and its stock there, as the server words
 * them.
 */
public final class ShareContent {
    public String warehouseTitle;
    public String itemFullCode;
    public String itemTitle;
    /**
     * Kept as the text received; no number is parsed from it.
     */
    public String stockData;
}
