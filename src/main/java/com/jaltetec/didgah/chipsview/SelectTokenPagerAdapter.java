package com.jaltetec.didgah.chipsview;

import pager.BasePagerAdapter;

/**
 * The pager has one page in single mode and two otherwise. Titles follow the fragment's tab
 * indexes, which can be swapped for right-to-left layouts.
 */
public final class SelectTokenPagerAdapter extends BasePagerAdapter {
    public final SelectTokenFragment fragment;

    public SelectTokenPagerAdapter(SelectTokenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.selectMode == SelectMode.SINGLE ? 1 : 2;
    }

    @Override
    public final String getPageTitle(int position) {
        if (position == fragment.singleTabIndex)
            return fragment.singleTabTitle;
        else if (position == fragment.groupTabIndex)
            return fragment.groupTabTitle;
        else
            return null;
    }
}
