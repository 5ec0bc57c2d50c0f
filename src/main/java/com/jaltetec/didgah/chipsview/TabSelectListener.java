/*
 * Reacts to tab selection in one of three ways, picked by kind: it toggles the token fragment's
 * search box, moves a ViewPager to the tab, or sets a stocktaking list's filter. Unselecting and
 * reselecting do nothing.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import inventory.stocktaking.StocktakingFilterMode;
import app.stocktaking.StocktakingFragment;
import app.stocktaking.StocktakingListAdapter;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    /**
     * Cast per kind: a SelectTokenFragment for 0, a ViewPager for 1, and a StocktakingFragment for
     * any other kind.
     */
    public final Object target;

    public TabSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 0: {
                int position = tab.getPosition();
                SelectTokenFragment fragment = (SelectTokenFragment) target;
                // The search box shows only on the single tab, and only if that tab has tokens.
                // The single check comes first, so it wins when both indices are equal.
                if (position == fragment.singleTabIndex)
                    fragment.searchViewContainer.setVisibility(fragment.singleTokens.isEmpty() ? View.GONE : View.VISIBLE);
                else if (position == fragment.groupTabIndex)
                    fragment.searchViewContainer.setVisibility(View.GONE);
                return;
            }
            case 1: {
                ((ViewPager) target).setCurrentItem(tab.getPosition());
                return;
            }
            default: {
                StocktakingListAdapter adapter = ((StocktakingFragment) target).itemAdapter;
                // Positions 0, 1 and 2 select all, counted and uncounted items. Any other position
                // leaves the filter unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        adapter.filterMode = StocktakingFilterMode.MODE_ALL;
                        adapter.updateEmptyView();
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        adapter.filterMode = StocktakingFilterMode.MODE_COUNTED;
                        adapter.updateEmptyView();
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        adapter.filterMode = StocktakingFilterMode.MODE_UNCOUNTED;
                        adapter.updateEmptyView();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
