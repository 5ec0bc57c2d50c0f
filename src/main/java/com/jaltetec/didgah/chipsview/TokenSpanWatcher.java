/*
 * Keeps tokenView.selectedChips in step with the ChipSpans attached to the text. When a ChipSpan
 * is added, its chip is appended and the listener's onTokenAdded is called; when one is removed,
 * the first equal chip is dropped and onTokenRemoved may be called. Spans of other types are
 * ignored, and neither callback acts while suppressSpanEvents or isInitializing is set.
 */
package com.jaltetec.didgah.chipsview;

import android.text.SpanWatcher;
import android.text.Spannable;

public final class TokenSpanWatcher implements SpanWatcher {

    public final TokenCompleteTextView tokenView;

    public TokenSpanWatcher(TokenCompleteTextView tokenCompleteTextView) {
        this.tokenView = tokenCompleteTextView;
    }

    @Override
    public final void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (!(what instanceof ChipSpan)) return;
        if (this.tokenView.suppressSpanEvents || this.tokenView.isInitializing) return;
        ChipItem chip = ((ChipSpan) what).chipItem;
        // No duplicate check, so the same chip added twice is listed twice, and each removal takes
        // out one entry.
        this.tokenView.selectedChips.add(chip);
        TokenListener<ChipItem> listener = tokenView.tokenListener;
        if (listener != null) listener.onTokenAdded(chip);
    }

    @Override
    public final void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (!(what instanceof ChipSpan)) return;
        if (this.tokenView.suppressSpanEvents || this.tokenView.isInitializing) return;
        ChipSpan corresponding = (ChipSpan) what;
        ChipItem removedChip = corresponding.chipItem;
        int index = this.tokenView.selectedChips.indexOf(removedChip);
        // A chip that is not in the list causes no change and no listener call.
        if (index < 0) return;

        this.tokenView.selectedChips.remove(index);
        TokenListener<ChipItem> listener = this.tokenView.tokenListener;
        if (listener == null) return;

        // The listener hears of a removal only when the span was marked SELECTED_TO_REMOVE or was
        // not selected; a selected span in any other state is dropped silently.
        if (corresponding.selectionState == TokenCompleteTextView.SelectionState.SELECTED_TO_REMOVE || !corresponding.selected) {
            listener.onTokenRemoved();
        }
    }

    @Override
    public final void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }
}
