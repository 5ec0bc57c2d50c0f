package com.jaltetec.didgah.chipsview;

/**
 * Hears what happens in a TokenCompleteTextView: a chip added, a chip removed, and the text typed
 * after the chips.
 */
public interface TokenListener<T> {

    /**
     * Called with the added chip's item.
     */
    void onTokenAdded(T token);

    /**
     * Carries no token, so a listener that needs the remaining chips must read them from the
     * field.
     */
    void onTokenRemoved();

    /**
     * The typed text changed and is long enough to search for; query is that text, trimmed.
     */
    void onTitleChanged(CharSequence query);
}
