package navigation;

import androidx.appcompat.widget.Toolbar;

/**
 * The main screen's navigation drawer, as the screen uses it whatever form the drawer takes.
 */
public interface NavigationHelper {

    /**
     * Shows the drawer button on the toolbar, which must already be the support action bar.
     */
    void setupToolbar(Toolbar toolbar);

    /**
     * Brings the drawer button in line with the drawer's state.
     */
    void syncState();

    /**
     * Closes the drawer if it is open, and tells whether it was, so Back can be used up by it.
     */
    boolean isDrawerOpen();

    /**
     * Opens a closed drawer and closes an open one.
     */
    void toggleDrawer();

    /**
     * Closes the drawer, whatever state it is in.
     */
    void close();
}
