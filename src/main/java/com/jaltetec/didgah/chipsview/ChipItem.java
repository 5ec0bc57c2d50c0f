package com.jaltetec.didgah.chipsview;

import java.io.Serializable;

/**
 * One token of a chips field or of the token picker. Serializable, so tokens travel in Intents
 * and fragment arguments.
 */
public abstract class ChipItem implements Serializable {

    /**
     * Shown on the chip and in the dropdown row; the adapter's text filter skips items with a null
     * title.
     */
    public abstract String getTitle();

    public abstract SelectMode getSelectMode();

    /**
     * 0 keeps the chip layout's own background.
     */
    public int getBackgroundResId() {
        return 0;
    }

    /**
     * 0 shows no icon.
     */
    public int getIconResId() {
        return 0;
    }

    /**
     * Final, so grouping is decided only by getSelectMode.
     */
    public final boolean isGroup() {
        return getSelectMode() == SelectMode.GROUP;
    }
}
