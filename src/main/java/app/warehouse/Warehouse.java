/*
 * A warehouse offered as a single-select chip, with its id, guid, title, two usage flags and a
 * stock status. equals and hashCode use warehouseId alone, so two objects with the same id but
 * different titles count as one warehouse in sets and maps.
 */
package app.warehouse;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.inventory.R;

import solrabex.select.FinancialSelection;

public final class Warehouse extends ChipItem implements WarehouseSelectable {

    /**
     * The identity key for equals and hashCode. Changing it while the object sits in a hash-based
     * collection makes it unreachable there.
     */
    public long warehouseId;
    public String guid;
    public String title;

    /**
     * flag informing the use of warehouse for stocktaking operations
     */
    public boolean hasStocktaking;
    /**
     * flag informing the use of warehouse for stock control operations
     */
    public boolean hasStockControl;

    /**
     * Returned by getStatus. It stays null until assigned.
     */
    public FinancialSelection stockStatus;

    @Override
    public final SelectMode getSelectMode() {
        // Only one warehouse chip may be chosen at a time.
        return SelectMode.SINGLE;
    }

    @Override
    public final int getBackgroundResId() {
        return R.drawable.chip_background_warehouse;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_chips_dropdown_warehouse;
    }

    @Override
    public final FinancialSelection getStatus() {
        return stockStatus;
    }

    /**
     * The argument is ignored, so calling update leaves every field unchanged.
     */
    @Override
    public final void update(WarehouseSelectable data) {
        //do nothing
    }

    @Override
    public final boolean equals(Object o) {
        // The instanceof check returns false for null and for other types. Guid, title and flags
        // play no part.
        return o instanceof Warehouse && warehouseId == ((Warehouse) o).warehouseId;
    }

    @Override
    public final int hashCode() {
        // Equal warehouses, by id, hash alike.
        return Long.valueOf(warehouseId).hashCode();
    }

    /**
     * Lists id, guid, title and both flags. stockStatus is not included.
     */
    @Override
    public final String toString() {
        return "Warehouse{" +
                "id=" + warehouseId +
                ", guid='" + guid + '\'' +
                ", title='" + title + '\'' +
                ", hasStocktaking=" + hasStocktaking +
                ", hasStockControl=" + hasStockControl +
                '}';
    }

    @Override
    public final String getGuid() {
        return guid;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * Warehouses always report no subtitle.
     */
    @Override
    public final String getSubtitle() {
        return null;
    }
}
