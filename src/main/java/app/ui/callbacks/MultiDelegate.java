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

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k3_2;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.n3_2;
import androidx.appcompat.widget.p_2;
import androidx.appcompat.widget.v2_2;
import androidx.appcompat.widget.w0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.k0_2;

import com.jaltetec.didgah.barcodefragment.BarCodeScannerFragment;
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
import com.google.android.material.navigation.n;

import checks.ParamChecks;

import swipe.DismissCallback;

import drawable.ArrowDrawable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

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

import viewsupport.FlingTarget;
import viewsupport.InsetsListener;
import viewsupport.ViewInsets;
import viewsupport.ViewInsetsImpl;
import viewsupport.ViewSupport;

import geometry.InsetValues;

import pager.PagerListener;

import driver.DatabaseConnection;
import driver.DatabaseDriver;

import connection.HelperConnection;

import helper.OpenHelper;

import accessibility.ViewCommand;

/**
 * Each instance handles one callback role, chosen by kind, and casts target to the type that role
 * expects. Calling a method that doesn't match the kind throws ClassCastException.
 */
public class MultiDelegate implements androidx.appcompat.app.b_2, PresenterCallback, MenuCallback, w0_2, FlingTarget, PagerListener, ErrorListener, v2_2, InsetsListener, com.google.android.material.button.b_2, com.google.android.material.internal.i_2, DatabaseDriver, ViewCommand {

    public static volatile MultiDelegate instance;
    public final int kind;
    public Object target;

    public MultiDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onMenuChanged(MenuModel menu) {
    }

    private void onMenuUpdated(MenuModel menu) {
    }

    @Override
    public void onMenuModeChange(MenuModel menu, boolean allMenusAreClosing) {
        // A sub-menu closing also closes its whole root menu without animation, before the outer
        // callback is told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        // The change is forwarded only when a callback is set. With none, the close above is the
        // only effect.
        PresenterCallback callback = ((m_2) target).s;
        if (callback != null) {
            callback.onMenuModeChange(menu, allMenusAreClosing);
        }
    }

    @Override
    public DatabaseConnection openFile(String fileName) {
        // fileName is only checked for null. Every name opens the same database, taken from the
        // helper.
        ParamChecks.checkNotNull(fileName, "fileName");
        return new HelperConnection(((OpenHelper) target).getDatabase());
    }

    @Override
    public void c(ArrowDrawable drawable, int contentDescRes) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean dismissView(View child) {
        SwipeDismissBehavior<?> behavior = (SwipeDismissBehavior<?>) target;
        // Nothing moves unless the behavior accepts the child. On false the view stays and no
        // callback runs.
        if (behavior.w(child)) {
            int dir = 0;
            boolean isRtl = child.getLayoutDirection() == 1;
            int swipeDir = behavior.s;
            // The view is pushed to the left (dir 1) when swipeDir 0 meets right-to-left or
            // swipeDir 1 meets left-to-right. Any other pair, including swipeDir values above 1,
            // pushes it to the right.
            if ((swipeDir == 0 && isRtl) || (swipeDir == 1 && !isRtl)) {
                dir = 1;
            }
            // Shifting by the full width moves the view completely off its own bounds. For
            // example, a 300px child moves by -300 or +300.
            int offset = dir != 0 ? -child.getWidth() : child.getWidth();
            WeakHashMap map = ViewSupport.viewMap;
            child.offsetLeftAndRight(offset);
            child.setAlpha(0.0f);
            DismissCallback dismissCallback = behavior.p;
            if (dismissCallback != null) {
                dismissCallback.onDismiss(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onIndexChanged(int position) {

    }

    @Override
    public boolean f() {
        ActionBar actionBar = ((Activity) target).getActionBar();
        // Bit value 4 of the display options is tested. The result is false when there is no
        // action bar.
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public void release() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public ViewInsets onApplyWindowInsets(View v, ViewInsets insets) {
        ViewInsets systemWindowInsets;
        ViewInsetsImpl windowInsets;
        switch (kind) {
            case 14:
                AppBarLayout appBarLayout = (AppBarLayout) target;
                if (appBarLayout.getFitsSystemWindows()) {
                    systemWindowInsets = insets;
                } else {
                    systemWindowInsets = null;
                }

                // Layout is requested only when the kept insets actually change, so repeated
                // identical dispatches cost nothing.
                if (!Objects.equals(appBarLayout.u, systemWindowInsets)) {
                    appBarLayout.u = systemWindowInsets;
                    // Drawing is switched on only when the layout has a drawable (L) and a
                    // positive top inset.
                    appBarLayout.setWillNotDraw(!(appBarLayout.L != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            case 15:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) target;
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    systemWindowInsets = insets;
                } else {
                    systemWindowInsets = null;
                }

                if (!Objects.equals(collapsingToolbarLayout.S, systemWindowInsets)) {
                    collapsingToolbarLayout.S = systemWindowInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                // CollapsingToolbarLayout consumes the insets, so its children get none.
                // AppBarLayout above passes them on untouched.
                return insets.impl.consume();
            case 18:
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) target;
                // The rect is created lazily once and then reused on every inset pass.
                if (scrimInsetsFrameLayout.p == null) {
                    scrimInsetsFrameLayout.p = new Rect();
                }
                scrimInsetsFrameLayout.p.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                scrimInsetsFrameLayout.e(insets);
                windowInsets = insets.impl;
                // Drawing stays off unless the system insets are non-empty and a drawable (o) is
                // set.
                scrimInsetsFrameLayout.setWillNotDraw(
                        !(!windowInsets.getSystemInsets().equals(InsetValues.EMPTY) && scrimInsetsFrameLayout.o != null));
                scrimInsetsFrameLayout.postInvalidateOnAnimation();
                // The scrim layout always consumes the insets, whatever it stored.
                return windowInsets.consume();
            default:
                windowInsets = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
                if (!Objects.equals(coordinatorLayout.B, insets)) {
                    coordinatorLayout.B = insets;
                    // Only the top inset decides C. Bottom or side insets alone leave it false.
                    boolean hasInsets = insets.getTop() > 0;
                    coordinatorLayout.C = hasInsets;

                    // With no top inset and no background there is nothing to draw, so drawing is
                    // skipped.
                    coordinatorLayout.setWillNotDraw(!hasInsets && coordinatorLayout.getBackground() == null);

                    // Children are looked at only while the insets are still unconsumed. The loop
                    // stops at the first fitting child with a layout behavior (a) once the insets
                    // are consumed.
                    if (!windowInsets.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (
                                int i = 0;
                                i < childCount;
                                i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            WeakHashMap map = ViewSupport.viewMap;
                            if (child.getFitsSystemWindows() &&
                                    ((androidx.coordinatorlayout.widget.c_2) child.getLayoutParams()).a != null
                                    && windowInsets.isConsumed()) {

                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    @Override
    public boolean onSubMenuSelected(MenuModel subMenu) {
        m_2 dialog = (m_2) target;
        // Selecting the menu that is already open (q) is refused before M is changed.
        if (subMenu == dialog.q) {
            return false;
        }
        dialog.M = ((SubMenuModel) subMenu).item.id;
        PresenterCallback callback = dialog.s;
        return callback != null && callback.onSubMenuSelected(subMenu);
    }

    @Override
    public Drawable j() {
        // The indicator is read from the action bar style of the themed context. The TypedArray is
        // recycled before returning, so it must not be used afterwards.
        TypedArray a = o().obtainStyledAttributes(null,
                new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    @Override
    public void k(int contentDescRes) {
        ActionBar actionBar = ((Activity) target).getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public boolean onFling(float velocityY) {
        // A zero velocity would start no motion, so it returns false and leaves a running fling
        // alone.
        if (velocityY == 0.0f) {
            return false;
        }
        // Any running fling is stopped before the new one starts.
        stopFling();
        NestedScrollView nestedScrollView = (NestedScrollView) target;
        nestedScrollView.h((int) velocityY);
        return true;
    }

    @Override
    public boolean m(String query) {
        SelectTokenFragment fragment = (SelectTokenFragment) target;
        SelectTokenAdapter adapter = fragment.adapter;
        // The adapter is dereferenced before its null check, so a null adapter throws here and the
        // check below never helps.
        adapter.query = query;
        if (adapter != null) {
            new ChipFilter(adapter).filter(query);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuModel item, MenuItem menuItem) {
        switch (kind) {
            case 4:
                p_2 updateListener = ((ActionMenuView) target).O;
                boolean isSelected = false;
                if (updateListener != null) {
                    k3_2 view = (k3_2) updateListener;
                    Toolbar toolbar = view.o;
                    CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) toolbar.U.q;
                    Iterator it = callbacks.iterator();
                    // Registered menu-item callbacks are asked in order, and the first one to
                    // accept wins. Only when none accept does the toolbar's own click listener get
                    // the item.
                    while (true) {
                        if (!it.hasNext()) {
                            n3_2 listener = toolbar.W;
                            isSelected = listener != null && listener.onMenuItemClick(menuItem);
                            break;
                        }
                        if (((k0_2) it.next()).a.o(menuItem)) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                return isSelected;
            case 19:
                NavigationBarView navigationBarView = (NavigationBarView) target;
                // The static field is read but not used.
                int i = NavigationBarView.t;
                n itemSelectedListener = navigationBarView.s;
                if (itemSelectedListener != null) {
                    StocktakingFragment fragment = ((StocktakingNavigationListener) itemSelectedListener).fragment;
                    StocktakingListAdapter itemAdapter = fragment.itemAdapter;

                    int id = menuItem.getItemId();
                    if (id == R.id.menu_fragment_stocktaking_bottom_navigation__item_camera) {
                        fragment.showCameraMode(true);
                    } else if (id == R.id.menu_fragment_stocktaking_bottom_navigation__item_list) {
                        if (fragment.getActivity() != null) {
                            // Leaving camera mode briefly disables the camera item, probably so it
                            // cannot be tapped again straight away.
                            if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                                fragment.disableMenuItemsTemporarily(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
                            }
                            fragment.readerMode = StocktakingFragment.ReaderMode.LIST;
                            if (fragment.barcodeFragment != null) {
                                fragment.barcodeFragment.setAutoStart(false);
                                fragment.barcodeFragment.stopScan();
                            }

                            itemAdapter.progressIndicator.setVisibility(View.VISIBLE);
                            itemAdapter.emptyView.setVisibility(View.GONE);

                            if (fragment.searchItem != null) {
                                fragment.searchItem.setEnabled(false);
                            }
                            // The shared counter is bumped before the load and passed along as the
                            // request id, which can tell a newer load apart from an older one.
                            StocktakingFragment.spareCounter++;
                            Application application = fragment.getActivity().getApplication();
                            StocktakingItemCallback callback = fragment.resultListener;
                            long stocktakingId = fragment.stocktaking.id;
                            LoadUnmatchedItemsTask task = new LoadUnmatchedItemsTask((BaseApplication) application,
                                    callback, StocktakingFragment.spareCounter, application, stocktakingId, callback,
                                    StocktakingFragment.spareCounter);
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
                        if (fragment.readerMode == StocktakingFragment.ReaderMode.CAMERA) {
                            fragment.disableMenuItemsTemporarily(R.id.menu_fragment_stocktaking_bottom_navigation__item_camera);
                        }

                        fragment.readerMode = StocktakingFragment.ReaderMode.BARCODE_READER;

                        fragment.barcodeEditText.requestFocus();
                        fragment.barcodeEditText.setText("");

                        fragment.barcodeContainer.setVisibility(View.VISIBLE);

                        if (fragment.barcodeFragment != null) {
                            fragment.barcodeFragment.setAutoStart(false);
                            fragment.barcodeFragment.stopScan();
                        }

                        // -1 clears the selected index while the barcode reader is showing.
                        fragment.selectedIndex = -1;
                        fragment.filterTabs.setVisibility(View.GONE);

                        // 4 is View.INVISIBLE. The list keeps its space in the layout, unlike the
                        // other views set to GONE.
                        fragment.itemList.setVisibility(4);

                        fragment.flashButton.setVisibility(View.GONE);
                        if (fragment.keyboardItem != null) {
                            fragment.keyboardItem.setVisible(false);
                        }
                        if (fragment.searchItem != null) {
                            fragment.searchItem.setVisible(false);
                            fragment.searchItem.collapseActionView();
                        }

                        fragment.secondaryView.setVisibility(View.GONE);
                        itemAdapter.setItems(null, false);
                    }
                }
                // The bottom bar always gets false, even after handling an item.
                return false;
            default:
                NavigationView navigationView = (NavigationView) target;
                com.google.android.material.navigation.q_2 selectedListener = navigationView.x;
                boolean handled = false;
                if (selectedListener != null) {
                    MainActivity activity = (MainActivity) selectedListener;
                    // Navigation runs only for items that are not already checked. It is posted
                    // 700 ms later on the main looper, probably so the drawer can close first. The
                    // drawer closes either way.
                    if (!menuItem.isChecked()) {
                        if (menuItem.isCheckable()) {
                            menuItem.setChecked(true);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new androidx.appcompat.app.t_2(12, activity, menuItem), 700);
                    }

                    activity.navigationHelper.close();
                    handled = true;
                }

                return handled;
        }
    }

    @Override
    public Context o() {
        Activity activity = (Activity) target;
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public void onExceptionOccurred(int requestId, OperationException exception) {
        FragmentActivity activity = (FragmentActivity) target;
        NetworkHandler.hideProgressDialog(activity);
        Toast.makeText(activity, StringResources.activity_settings__message_create_zip_error,
                Toast.LENGTH_LONG).show();
        // The tag names the operation this error handler serves, which is building the log zip.
        AppLogger.getInstance().logException("sendLogFiles()", exception);
    }

    @Override
    public void onPageScrolled(int state) {
    }

    @Override
    public boolean q(String query) {
        return false;
    }

    @Override
    public float getScrollOffsetFactor() {
        return -((NestedScrollView) target).getVerticalScrollFactorCompat();
    }

    @Override
    public void onScrolled(int position, float positionOffset) {

    }

    @Override
    public void onMenuClosed(MenuModel menu) {
        switch (kind) {
            case 4:
                MenuCallback listener = ((ActionMenuView) target).J;
                if (listener != null) {
                    listener.onMenuClosed(menu);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void stopFling() {
        ((NestedScrollView) target).r.abortAnimation();
    }

    public Set snapshot() {
        // The lock is held only while the view is made. The view is backed by the live set, so
        // later reads of it are not synchronized.
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    /**
     * kind 10 gets a one-shot latch, 11 an atomic counter starting at 0, and every other kind a
     * set.
     */
    public MultiDelegate(int kind) {
        this.kind = kind;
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
     * target stays null, so the methods that cast it throw NullPointerException until target is
     * assigned.
     */
    public MultiDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    public MultiDelegate(OpenHelper openHelper) {
        kind = 26;
        ParamChecks.checkNotNull(openHelper, "openHelper");
        target = openHelper;
    }

}
