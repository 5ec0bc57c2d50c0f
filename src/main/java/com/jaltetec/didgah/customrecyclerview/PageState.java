package com.jaltetec.didgah.customrecyclerview;

/**
 * Paging of an endless list: pageNumber is the next page to load, refreshing is set while page 1
 * loads again, loading while a further page loads.
 */
public final class PageState {
    /**
     * It starts at 1, and refresh() sets it back to 1.
     */
    public int pageNumber = 1;
    public boolean refreshing;
    public boolean loading;
}
