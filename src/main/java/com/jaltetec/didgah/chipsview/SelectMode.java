package com.jaltetec.didgah.chipsview;

/**
 * A token stands for one entry (SINGLE) or for a group of entries (GROUP).
 */
public enum SelectMode {
    SINGLE,
    /**
     * ChipItem.isGroup is true only for GROUP.
     */
    GROUP
}
