/*
 * Holds one stocktaking as received from the server and as stored in the stocktakings table, and
 * presents it to warehouse selection code through WarehouseSelectable. toContentValues builds the
 * column map that SaveModelsTask inserts or updates. Equality rests on databaseId alone.
 */
package app.stocktaking;

import android.content.ContentValues;

import com.google.gson.Gson;

import app.warehouse.WarehouseSelectable;
import solrabex.select.FinancialSelection;

public final class Stocktaking
    implements WarehouseSelectable {

    public long databaseId;
    public String guid;
    public String title;
    public String warehouseGuid;
    public String warehouseTitle;
    public int itemCount;
    public String templateTitle;
    /**
     * Stored as stocktaking_count; SaveModelsTask compares it with the stored value to decide
     * whether local items must be re-imported.
     */
    public int count;
    public String status;
    public FinancialSelection solraBex;
    public StocktakingStatus state;

    @Override
    public String getGuid() {
        return this.guid;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getSubtitle() {
        return this.warehouseTitle;
    }

    @Override
    public FinancialSelection getStatus() {
        return this.solraBex;
    }

    @Override
    public void update(WarehouseSelectable diff) {
        // Copies only state; diff must be a Stocktaking or the cast throws ClassCastException.
        this.state = ((Stocktaking) diff).state;
    }

    public ContentValues toContentValues() {

        final ContentValues values = new ContentValues();
        values.put("guid", this.guid);
        values.put("title", this.title);
        values.put("warehouse_guid", this.warehouseGuid);
        values.put("warehouse_title", this.warehouseTitle);
        values.put("stocktaking_item_count", this.itemCount);
        values.put("stocktaking_template_title", this.templateTitle);
        values.put("stocktaking_count", this.count);
        values.put("stocktaking_status", this.status);

        // A null selection or a null state is left out of the map, so an update keeps whatever the
        // row already holds in those columns.
        if (this.solraBex != null) {
            values.put("financial_database",
                new Gson().toJson(this.solraBex));
        }

        if (this.state != null) {
            // Stored as the enum ordinal, so STARTED is written as 2, and reordering
            // StocktakingStatus changes what existing rows mean.
            values.put("state", this.state.ordinal());
        }

        return values;
    }

    @Override
    public String toString() {
        return "Stocktaking{" +
            "id=" + this.databaseId +
            ", guid='" + this.guid + '\'' +
            ", title='" + this.title + '\'' +
            ", warehouseGuid='" + this.warehouseGuid + '\'' +
            ", warehouseTitle='" + this.warehouseTitle + '\'' +
            ", stocktakingItemCount=" + this.itemCount +
            ", stocktakingTemplateTitle='" + this.templateTitle + '\'' +
            ", stocktakingCount=" + this.count +
            ", stocktakingStatus='" + this.status + '\'' +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        // Two objects not yet saved both have databaseId 0 and therefore compare equal.
        return o instanceof Stocktaking &&
            this.databaseId == ((Stocktaking) o).databaseId;
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals, at the cost of putting every instance in the same
        // hash bucket.
        return 0;
    }
}
