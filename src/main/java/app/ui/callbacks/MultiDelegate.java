/*
 * Gathers several unrelated callbacks in one class; each method casts the single target field to
 * the type it needs. The action-bar delegate methods treat target as an Activity, and onCloseMenu
 * as a BaseMenuPresenter. The search listener treats it as a SelectTokenFragment, the error
 * listener as a FragmentActivity, release as a CountDownLatch and snapshot as a HashSet. The
 * one-argument constructor creates target from kind: a latch of count 1, an AtomicInteger at zero,
 * or an empty HashSet. On a given instance only the methods that match the target's actual type
 * can run without a ClassCastException.
 */
package app.ui.callbacks;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.ChipFilter;
import com.jaltetec.didgah.chipsview.SelectTokenAdapter;
import com.jaltetec.didgah.chipsview.SelectTokenFragment;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import res.StringResources;

import app.stocktaking.StocktakingFragment;
import app.stocktaking.StocktakingItemCallback;
import app.stocktaking.StocktakingListAdapter;
import app.stocktaking.StocktakingNavigationListener;

import inventory.stocktaking.LoadUnmatchedItemsTask;

import app.network.NetworkHandler;

import async.ErrorListener;
import async.OperationException;

import logging.AppLogger;

public class MultiDelegate implements ActionBarDrawerToggle.Delegate, ErrorListener, SearchView.OnQueryTextListener {

    public static volatile MultiDelegate instance;
    public final int kind;
    /**
     * Not final, and its runtime type depends on which constructor and kind built the instance.
     */
    public Object target;

    public MultiDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onMenuChanged(MenuBuilder menu) {
    }

    private void onMenuUpdated(MenuBuilder menu) {
    }

    /**
     * Closing a submenu closes its whole root menu first, then the event is forwarded to the
     * presenter's callback when one is set.
     */
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) target).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public void setActionBarUpIndicator(Drawable drawable, int contentDescRes) {
        // getActionBar returns null when the activity has no framework action bar; the call then
        // does nothing.
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    public void onIndexChanged(int position) {

    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = ((Activity) target).getActionBar();
        // 4 is ActionBar.DISPLAY_HOME_AS_UP, so this is true only when the up affordance is shown.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    public void release() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads homeAsUpIndicator through actionBarStyle in the action bar's themed context. The
        // result may be null when the theme defines none, and the array is recycled after reading.
        TypedArray a = getActionBarThemedContext().obtainStyledAttributes(null,
                new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        SelectTokenFragment fragment = (SelectTokenFragment) target;
        SelectTokenAdapter adapter = fragment.singleAdapter;
        if (adapter != null) {
            // The query is stored on the adapter before filtering starts; returning true marks the
            // change as handled.
            adapter.query = query;
            new ChipFilter(adapter).filter(query);
        }
        return true;
    }

    @Override
    public Context getActionBarThemedContext() {
        Activity activity = (Activity) target;
        ActionBar actionBar = activity.getActionBar();
        // Falls back to the activity itself when there is no action bar.
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public void onExceptionOccurred(int requestId, OperationException exception) {
        FragmentActivity activity = (FragmentActivity) target;
        // The progress dialog is hidden before the toast so the message is not left behind an open
        // dialog; the exception is logged under the "sendLogFiles()" label.
        NetworkHandler.hideProgressDialog(activity);
        Toast.makeText(activity, StringResources.activity_settings__message_create_zip_error,
                Toast.LENGTH_LONG).show();
        AppLogger.getInstance().logException("sendLogFiles()", exception);
    }

    public void onPageScrolled(int state) {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action.
        return false;
    }

    public void onScrolled(int position, float positionOffset) {

    }

    public Set snapshot() {
        // Collections.unmodifiableSet returns a read-only view, not a copy. Later changes to the
        // set show through, and the lock covers only the wrapping, not later iteration.
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    public MultiDelegate(int kind) {
        this.kind = kind;
        // Kind 10 makes a one-shot latch for release, kind 11 a counter starting at zero, and any
        // other kind a set for snapshot.
        switch (kind) {
            case 10:
                target = new CountDownLatch(1);
                break;
            case 11:
                target = new AtomicInteger(0);
                break;
            default:
                target = new HashSet();
        }
    }

    /**
     * Leaves target null, so every method that casts target fails until it is assigned.
     */
    public MultiDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

}
