/*
 * Lifecycle states of a stocktaking, stored by ordinal; each constant is a single shared instance,
 * so its counted items count is shared by every user.
 */
package app.stocktaking;

public enum StocktakingStatus {
    NOT_IMPORTED,
    IMPORTED_NOT_STARTED,
    STARTED,
    FINISHED,
    EXPORTED;

    private int mCountedItemsCount;
    public int getCountedItemsCount() {
        return this.mCountedItemsCount;
    }
    public StocktakingStatus setCountedItemsCount(int countedItemsCount) {
        this.mCountedItemsCount = countedItemsCount;
        return this;
    }

}
