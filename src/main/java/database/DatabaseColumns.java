package database;

/**
 * Column lists in table order; LoadStocktakingsTask reads the cursor by these positions.
 */
public final class DatabaseColumns {
    /**
     * Eleven names, indexes 0 to 10, in the order of CREATE TABLE stocktakings; state is index 10.
     */
    public static final String[] stocktakingColumns = {"_id", "guid", "title", "warehouse_guid", "warehouse_title",
            "stocktaking_item_count", "stocktaking_template_title", "stocktaking_count", "stocktaking_status",
            "financial_database", "state"};

    /**
     * Must keep the column order of CREATE TABLE ware_houses.
     */
    public static final String[] warehouseColumns = {"_id", "guid", "title", "has_stocktaking", "has_stock_control",
            "financial_database"};
}
