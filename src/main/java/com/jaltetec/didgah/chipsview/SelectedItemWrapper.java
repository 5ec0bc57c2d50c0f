/*
 * Wraps a ChipItem so that list lookups such as contains, remove and indexOf compare the wrapped
 * items; both branches of equals delegate to ChipItem.equals, and any object of another type is
 * unequal.
 */
package com.jaltetec.didgah.chipsview;

public final class SelectedItemWrapper {

    public final ChipItem item;

    public SelectedItemWrapper(ChipItem chipItem) {
        item = chipItem;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SelectedItemWrapper) {
            ChipItem other = ((SelectedItemWrapper) obj).item;
            if (this.item.isGroup()) {
                return this.item.equals(other);
            } else {
                return this.item.equals(other);
            }
        } else {
            return false;
        }
    }
}
