/*
 * Chip for one found item in the chips view, drawn with the item background and dropdown icon and
 * allowing a single selection.
 */
package app.stockcontrol;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.inventory.R;

public final class StockControlChip extends ChipItem {
    public String guid;
    public String title;

    public String subtitle;

    @Override
    public final int getBackgroundResId() {
        return R.drawable.chip_background_item;
    }

    @Override
    public final SelectMode getSelectMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_chips_dropdown_item;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * Two chips are equal exactly when their guid strings match, with null matching null, whatever
     * their title or subtitle.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof StockControlChip) && TextUtils.equals(this.guid, ((StockControlChip) obj).guid);
    }
}
