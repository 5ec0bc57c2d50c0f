package app.stocktaking;

/**
 * Navigation item listener that keeps a reference to the stocktaking fragment.
 */
public final class StocktakingNavigationListener
    implements com.google.android.material.navigation.n {

    public final StocktakingFragment fragment;

    public StocktakingNavigationListener(StocktakingFragment fragment) {
        this.fragment = fragment;
    }

}
