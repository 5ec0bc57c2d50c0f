/*
 * Warehouse operation kinds, each tied to a numeric code and a title string resource.
 */
package app.warehouse;

import com.jaltetec.didgah.inventory.R;

public enum WarehouseType {

    STOCKTAKING(1),
    STOCK_CONTROL(2);

    private final int mValue;

    WarehouseType(int value) {
        mValue = value;
    }

    /**
     * Finds the constant by its code. A code that matches none, such as 3, returns null, so
     * callers must check.
     */
    public static WarehouseType get(int value) {
        for (WarehouseType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }

    public int getTitleResourceId() {
        switch (this) {
            case STOCKTAKING:
                return R.string.actions_title__stocktaking;
            case STOCK_CONTROL:
                return R.string.actions_title__stock_control;
        }

        // Satisfies the compiler's need for a return on every path. It is reached only for a
        // constant the switch does not list.
        throw new IncompatibleClassChangeError();
    }
}
