/*
 * Makes an edit that touches a token remove the whole token. beforeTextChanged records the
 * ChipSpans overlapping the text about to be replaced into pendingSpans. afterTextChanged then
 * removes each recorded span and separator characters at its edges, relayouts the view and
 * notifies it. The two calls must arrive in that order for the same edit.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

public final class TokenTextWatcher implements TextWatcher {

    public final TokenCompleteTextView tokenView;
    public ArrayList<ChipSpan> pendingSpans;

    public TokenTextWatcher(TokenCompleteTextView tokenCompleteTextView) {
        this.tokenView = tokenCompleteTextView;
        this.pendingSpans = new ArrayList<ChipSpan>();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // A pure insertion replaces nothing (count is 0), so no span is recorded for it.
        if (count <= 0 || tokenView.getText() == null) return;

        Editable editable = tokenView.getText();
        int end = start + count;
        int spanLookupStart = start;

        //Make sure we also get the character before the change for span transitions
        char changedCharacter = editable.charAt(spanLookupStart);
        // A space as the first replaced character moves the lookup back one place. For a span over
        // 0..3 in "abc ", deleting the space at 3 gives end 4 and a lookup start of 2, so 2 < 3
        // marks the span. Without the shift, 3 < 3 would miss it.
        if (changedCharacter == ' ') {
            spanLookupStart--;
        }

        ChipSpan[] spans = editable.getSpans(spanLookupStart, end, ChipSpan.class);
        ArrayList<ChipSpan> affectedSpans = new ArrayList<ChipSpan>();
        for (ChipSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Half-open overlap test: a span that ends exactly where the lookup starts is not
            // affected.
            if (spanStart < end && spanLookupStart < spanEnd) {
                affectedSpans.add(span);
            }
        }
        pendingSpans = affectedSpans;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The list is copied first because the deletes below fire this watcher again, and a nested
        // beforeTextChanged would replace pendingSpans during the loop.
        ArrayList<ChipSpan> copiedSpans = new ArrayList<ChipSpan>(this.pendingSpans);
        this.pendingSpans.clear();

        for (ChipSpan span : copiedSpans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);

            // The span is detached before the deletes, so their nested beforeTextChanged calls
            // cannot record it again.
            editable.removeSpan(span);

            // getSpanStart and getSpanEnd return -1 for a span that is no longer attached, so this
            // check and the start >= 0 check below skip such spans.
            if (end - 1 >= 0 && tokenView.isSeparator(editable.charAt(end - 1))) {
                //remove separator after span if it exists
                editable.delete(end - 1, end);
            }

            if (start >= 0 && tokenView.isSeparator(editable.charAt(start))) {
                //remove separator before span if it exists
                editable.delete(start, start + 1);
            }
        }
        // The layout is updated first, and notifyChanged follows once all the tokens are gone.
        tokenView.updateTokenLayout();
        tokenView.notifyChanged();
    }
}
