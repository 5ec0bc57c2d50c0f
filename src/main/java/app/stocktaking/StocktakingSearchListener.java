/*
 * Reacts to the search action opening and closing on the stocktaking screen. Opening sets the
 * query hint. Closing rebuilds the options menu and, in list mode only, clears the adapter filter.
 * Both handlers return true so the expand or collapse goes ahead.
 */
package app.stocktaking;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.jaltetec.didgah.inventory.R;

public final class StocktakingSearchListener implements MenuItem.OnActionExpandListener{

    public final StocktakingFragment fragment;
    public final SearchView searchView;

    public StocktakingSearchListener(StocktakingFragment fragment,SearchView searchView){
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {

        if (this.searchView != null) {
            this.searchView.setQueryHint(
                this.fragment.getString(R.string.menu_fragment_stocktaking__search_hint));
        }

        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().invalidateOptionsMenu();
            if (this.fragment.readerMode == StocktakingFragment.ReaderMode.LIST) {
                this.fragment.itemAdapter.filter(null);
            }
        }

        return true;
    }

}
