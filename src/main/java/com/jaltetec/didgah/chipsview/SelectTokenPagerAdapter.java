/*
 * Supplies the token fragment's pages and tab titles to its ViewPager. There is one page in single
 * mode and two otherwise, with titles matched by the fragment's tab indices.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public final class SelectTokenPagerAdapter extends PagerAdapter {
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
        // The single index is checked first, so when both indices are 0 (RTL single mode) position
        // 0 gets the single title.
        if (position == fragment.singleTabIndex)
            return fragment.singleTabTitle;
        else if (position == fragment.groupTabIndex)
            return fragment.groupTabTitle;
        else
            return null;
    }

    /**
     * The pages are the fragment's two prepared views, one per tab index.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // In single mode every position gets singleView, so the shared index never selects the
        // group page.
        View page = position == fragment.groupTabIndex && fragment.selectMode != SelectMode.SINGLE ? fragment.groupView : fragment.singleView;
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is the match.
        return view == object;
    }
}
