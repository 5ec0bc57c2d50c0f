package navigation;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.Openable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.inventory.R;

/**
 * The drawer of activity_main. Mode 0 (phones) is a DrawerLayout that slides over the content,
 * with the drawer toggle on the toolbar; mode 1 (tablets) is a CollapsingNavigationDrawer whose
 * collapsed navigation stays in view and opens to its full width from a menu button.
 */
public class DrawerNavigationHelper implements NavigationHelper {

    public final AppCompatActivity activity;
    public final int mode;
    public ActionBarDrawerToggle drawerToggle;

    public DrawerNavigationHelper(AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Looked up on every call and used only through Openable, which both drawer forms provide.
     */
    private Openable getDrawer() {
        return (Openable) activity.findViewById(R.id.activity_main__drawer_layout);
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Only mode 0 gets a toggle; in mode 1 drawerToggle stays null, so syncState does nothing.
        if (mode == 0) {
            DrawerLayout drawerLayout = (DrawerLayout) getDrawer();
            drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
        } else if (actionBar != null) {
            // Mode 1 shows a menu icon where the up arrow would be.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        }
    }

    @Override
    public void syncState() {
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean isDrawerOpen() {
        // Reading the state also closes an open drawer, which lets Back be used up by it.
        boolean open = getDrawer().isOpen();
        if (open) {
            close();
        }
        return open;
    }

    @Override
    public void toggleDrawer() {
        if (getDrawer().isOpen()) {
            getDrawer().close();
        } else {
            getDrawer().open();
        }
    }

    @Override
    public void close() {
        getDrawer().close();
    }
}
