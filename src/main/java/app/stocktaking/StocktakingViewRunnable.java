/*
 * Runs one of two actions on the stocktaking fragment, chosen by mode. Mode 0 starts the camera
 * scan. Any other mode re-selects the bottom navigation item for the current readerMode and
 * enables the camera item only when cameraAvailable is set.
 */
package app.stocktaking;

import com.jaltetec.didgah.inventory.R;

public final class StocktakingViewRunnable
    implements Runnable {

    public final StocktakingFragment fragment;
    public final int mode;

    public StocktakingViewRunnable(StocktakingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                final StocktakingFragment fragment = this.fragment;
                // readerMode is checked when the runnable runs, so a switch away from camera
                // before then leaves the scanner off.
                if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                    fragment.barcodeFragment.startScan();
                }
                break;
            }
            default: {
                final StocktakingFragment fragment = this.fragment;
                if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                    // Selecting the item in code behaves like a tap, so the navigation listener
                    // reapplies that mode's layout.
                    fragment.bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
                } else if (fragment.readerMode == StocktakingFragment.ReaderMode.LIST) {
                    fragment.bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_list);
                } else {
                    fragment.bottomNavigation.setSelectedItemId(R.id.menu_fragment_stocktaking_bottom_navigation__item_barcode_reader);
                }
                fragment.bottomNavigation.getMenu().findItem(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera)
                    .setEnabled(fragment.cameraAvailable);
                break;
            }
        }
    }

}
