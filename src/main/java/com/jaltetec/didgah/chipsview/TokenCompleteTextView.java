package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that holds chips. Each chip is its title followed by ", " with a ChipSpan over the
 * title and the comma; the text after the last chip is the query the dropdown answers.
 */
public class TokenCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public enum SelectionState {
        NONE,
        SELECTED_TO_REMOVE
    }

    public ChipsConfig chipsConfig = new ChipsConfig();
    public TokenListener<ChipItem> tokenListener;
    /**
     * getTokens hands out a copy, so callers cannot change this list.
     */
    public final ArrayList<ChipItem> selectedChips = new ArrayList<>();
    public boolean suppressSpanEvents;
    public boolean isInitializing;
    // -1 means no limit
    public int tokenLimit = -1;
    public ChipItem pendingChip;
    public final Tokenizer tokenizer = new CommaTokenizer();

    public TokenCompleteTextView(Context context) {
        super(context);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        isInitializing = true;
        setTokenizer(tokenizer);
        addTextChangedListener(new TokenTextWatcher(this));
        Editable text = getText();
        // The watcher covers the whole text and grows with it, so it hears every chip span.
        text.setSpan(new TokenSpanWatcher(this), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        isInitializing = false;
    }

    public final void setTokenListener(TokenListener listener) {
        this.tokenListener = listener;
    }

    public final void setTokenLimit(int tokenLimit) {
        this.tokenLimit = tokenLimit;
    }

    public final boolean isTokenLimitReached() {
        // With a limit of 3, three chips already block both filtering and new chips.
        return tokenLimit != -1 && selectedChips.size() >= tokenLimit;
    }

    public final List<ChipItem> getTokens() {
        return new ArrayList<>(selectedChips);
    }

    public final boolean isSeparator(char c) {
        // Only the comma separates tokens; the space after it belongs to the chip text.
        return c == ',';
    }

    /**
     * The typed text after the last chip, trimmed.
     */
    public final String getQuery() {
        Editable text = getText();
        int end = getSelectionEnd();
        // A negative selection end means there is no cursor, so there is no query.
        if (end < 0)
            return "";
        // The comma tokenizer starts after the last comma and its following spaces, so for "Ann,
        // bo" with the cursor at the end the query is "bo".
        int start = tokenizer.findTokenStart(text, end);
        return text.subSequence(start, end).toString().trim();
    }

    /**
     * Shows the items found for query; an answer to an older query than the typed one is dropped.
     */
    public final void showItems(String query, List items) {
        ListAdapter adapter = getAdapter();
        // Answers for a stale query, or for a field without a ChipsAdapter, are ignored.
        if (!(adapter instanceof ChipsAdapter) || !TextUtils.equals(query, getQuery()))
            return;
        ((ChipsAdapter) adapter).setItems(items);
        // The dropdown opens only when there are results, enough text has been typed and the view
        // is attached to a window.
        if (items != null && !items.isEmpty() && enoughToFilter() && isAttachedToWindow())
            showDropDown();
        else
            dismissDropDown();
    }

    @Override
    protected void performFiltering(CharSequence text, int start, int end, int keyCode) {
        // At the limit nothing is filtered, so the dropdown offers no further chip.
        if (isTokenLimitReached())
            return;
        ListAdapter adapter = getAdapter();
        // Items that come from outside are searched for by the listener, which answers through
        // showItems.
        if (adapter instanceof ChipsAdapter && ((ChipsAdapter) adapter).external) {
            // Without a listener nothing is searched, and the dropdown keeps the items it has.
            if (tokenListener != null)
                tokenListener.onTitleChanged(text.subSequence(start, end).toString().trim());
        } else {
            super.performFiltering(text, start, end, keyCode);
        }
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        // Kept for replaceText, which the framework calls with the returned title once an item is
        // picked.
        pendingChip = (ChipItem) selectedItem;
        return pendingChip.getTitle();
    }

    /**
     * Puts the picked dropdown item as a chip in place of the typed text.
     */
    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        ChipItem chip = pendingChip;
        // Cleared at once, so a later replaceText without a pick adds no chip.
        pendingChip = null;
        Editable editable = getText();
        int end = getSelectionEnd();
        int start = tokenizer.findTokenStart(editable, end);
        // The typed query is removed even when no chip is added.
        editable.replace(start, end, "");
        // Duplicate chips and chips over the limit are dropped.
        if (chip != null && !selectedChips.contains(chip) && !isTokenLimitReached())
            addChip(chip, start);
    }

    public final void addChip(ChipItem chip, int position) {
        // Inflated without a parent, since the span draws the view and no view group holds it.
        TextView chipView = (TextView) LayoutInflater.from(getContext()).inflate(chipsConfig.chipLayoutId, null, false);
        chipView.setText(chip.getTitle());
        if (chip.getBackgroundResId() != 0)
            chipView.setBackgroundResource(chip.getBackgroundResId());

        // Before layout the width is 0, so the screen width is used instead.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0)
            width = getResources().getDisplayMetrics().widthPixels;

        // Title "Ann" becomes "Ann, " (5 chars), and the span covers "Ann," from 0 to 4.
        SpannableStringBuilder chipText = new SpannableStringBuilder(chip.getTitle() + ", ");
        // The span leaves out the trailing space, which separates the chip from what follows.
        chipText.setSpan(new ChipSpan(chipView, chip, width), 0, chipText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getText().insert(position, chipText);
    }

    /**
     * Clears the selection marks of the chips after an edit.
     */
    public final void updateTokenLayout() {
        Editable text = getText();
        for (ChipSpan span : text.getSpans(0, text.length(), ChipSpan.class)) {
            span.selected = false;
            span.selectionState = SelectionState.NONE;
        }
    }

    /**
     * Redraws the field after its chips changed.
     */
    public final void notifyChanged() {
        invalidate();
    }
}
