/*
 * Switches the stocktaking fragment between camera, list and barcode-reader modes when a bottom
 * navigation item is chosen. Each switch updates readerMode and the visibility of the list,
 * scanner container, tabs and menu items. Leaving camera mode calls disableMenuItemsTemporarily
 * for the camera item and stops the scanner. The list item also starts a background load of the
 * unmatched items, and the barcode item empties the adapter.
 */
package app.stocktaking;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.R;

import inventory.stocktaking.LoadUnmatchedItemsTask;

/**
 * Navigation item listener that keeps a reference to the stocktaking fragment; each item switches
 * the reader mode: camera, list or barcode reader.
 */
public final class StocktakingNavigationListener
    implements NavigationBarView.OnItemSelectedListener {

    public final StocktakingFragment fragment;

    public StocktakingNavigationListener(StocktakingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Always true, so the bottom bar shows the chosen item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        StocktakingFragment fragment = this.fragment;
        StocktakingListAdapter itemAdapter = fragment.itemAdapter;

        int id = menuItem.getItemId();
        // Camera mode setup is left entirely to showCameraMode.
        if (id == R.id.menu_fragment_stocktaking_bottom_navigation__item_camera) {
            fragment.showCameraMode(true);
        } else if (id == R.id.menu_fragment_stocktaking_bottom_navigation__item_list) {
            if (fragment.getActivity() != null) {
                // Checked before readerMode is overwritten, so it still reflects the mode being
                // left.
                if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                    fragment.disableMenuItemsTemporarily(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
                }
                fragment.readerMode = StocktakingFragment.ReaderMode.LIST;
                // Auto start is turned off before the scan stops, so the camera stays idle in list
                // mode.
                if (fragment.barcodeFragment != null) {
                    fragment.barcodeFragment.setAutoStart(false);
                    fragment.barcodeFragment.stopScan();
                }

                itemAdapter.progressIndicator.setVisibility(View.VISIBLE);
                itemAdapter.emptyView.setVisibility(View.GONE);

                if (fragment.searchItem != null) {
                    // Search is disabled while the items load.
                    fragment.searchItem.setEnabled(false);
                }
                // The static counter gives each load a new number, passed both as the task's
                // request code and as its result code.
                StocktakingFragment.listLoadCounter++;
                Application application = fragment.getActivity().getApplication();
                StocktakingItemCallback callback = fragment.resultListener;
                // Items are loaded by the stocktaking's database id, not by its guid.
                long stocktakingId = fragment.stocktaking.databaseId;
                LoadUnmatchedItemsTask task = new LoadUnmatchedItemsTask((BaseApplication) application,
                        callback, StocktakingFragment.listLoadCounter, application, stocktakingId, callback,
                        StocktakingFragment.listLoadCounter);
                task.start();
                fragment.filterTabs.setVisibility(View.VISIBLE);

                fragment.itemList.setVisibility(View.VISIBLE);

                fragment.flashButton.setVisibility(View.GONE);

                fragment.barcodeContainer.setVisibility(View.GONE);
                if (fragment.keyboardItem != null) {
                    fragment.keyboardItem.setVisible(false);
                }
                if (fragment.searchItem != null) {
                    fragment.searchItem.setVisible(true);
                }
            }
        } else if (id == R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader) {
            // Unlike the list branch, this branch runs without checking that the fragment is
            // attached.
            if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                fragment.disableMenuItemsTemporarily(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
            }

            fragment.readerMode = StocktakingFragment.ReaderMode.BARCODE_READER;

            // The edit text gets focus and is cleared, so the reader's next input starts fresh.
            fragment.barcodeEditText.requestFocus();
            fragment.barcodeEditText.setText("");

            fragment.barcodeContainer.setVisibility(View.VISIBLE);

            if (fragment.barcodeFragment != null) {
                fragment.barcodeFragment.setAutoStart(false);
                fragment.barcodeFragment.stopScan();
            }

            // -1 leaves no item selected.
            fragment.selectedIndex = -1;
            fragment.filterTabs.setVisibility(View.GONE);

            // The list keeps its space in the layout, unlike the other views set to GONE.
            fragment.itemList.setVisibility(View.INVISIBLE);

            fragment.flashButton.setVisibility(View.GONE);
            if (fragment.keyboardItem != null) {
                fragment.keyboardItem.setVisible(false);
            }
            if (fragment.searchItem != null) {
                // The search action is hidden and collapsed, since barcode-reader mode shows no
                // list to search.
                fragment.searchItem.setVisible(false);
                fragment.searchItem.collapseActionView();
            }

            fragment.emptyView.setVisibility(View.GONE);
            // The adapter is emptied so no stale rows remain under the invisible list.
            itemAdapter.setItems(null, false);
        }
        return true;
    }
}
