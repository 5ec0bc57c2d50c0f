package com.jaltetec.didgah.chipsview;

import android.view.View;

/**
 * The span of one chip in a TokenCompleteTextView: draws the chip view and keeps the chip's item.
 */
public final class ChipSpan extends ChipViewSpan {

    public final ChipItem chipItem;
    public TokenCompleteTextView.SelectionState selectionState = TokenCompleteTextView.SelectionState.NONE;
    /**
     * selected and selectionState are reset together by updateTokenLayout.
     */
    public boolean selected;

    public ChipSpan(View chip, ChipItem chipItem, int width) {
        super(width, chip);
        this.chipItem = chipItem;
    }
}
