/*
 * Holds a stocktaking item together with one ItemBarcode, passed as a single value to
 * ItemValueUpdate.
 */
package inventory.stocktaking;

public final class ItemAndDetail
{
    public final StocktakingItem item;
    public final ItemBarcode detail;

    public ItemAndDetail(StocktakingItem item, ItemBarcode detail)
    {
        this.item = item;
        this.detail = detail;
    }
}
