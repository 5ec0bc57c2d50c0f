/*
 * Main screen that hosts a navigation drawer and, on first creation, the actions fragment in its
 * content area. onCreate wires up the toolbar, the drawer listener and the header views. onReady
 * later fills the header with the account's display name and an avatar built from its initials. It
 * also shows an icon on the changes history item when a newer app version code has been stored.
 * Drawer selections close the drawer at once and open their screen 700 ms later. Back and the
 * toolbar home button go through navigationHelper.
 */
package com.jaltetec.didgah.inventory;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.chipsview.ChipLongClickListener;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.NavigationDrawerBackgroundLayout;
import com.google.android.material.navigation.NavigationView;

import navigation.DrawerNavigationHelper;
import navigation.NavigationHelper;

import ui.dimens.DimenIds;
import res.DrawableIds;
import res.IdResources;

import app.account.AccountHelper;

import stocktaking.actions.ActionsFragment;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public NavigationHelper navigationHelper;
    public NavigationView navigationView;
    public TextView userTitleView;
    public TextView avatarView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        boolean deviceIsTablet = getResources().getBoolean(R.bool.device_is_tablet);
        // The helper is built with 0 on phones and 1 on tablets, as decided by the
        // device_is_tablet resource.
        navigationHelper = !deviceIsTablet ? new DrawerNavigationHelper(this, 0) : new DrawerNavigationHelper(this, 1);
        Toolbar toolbar = findViewById(com.jaltetec.didgah.inventory.R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the action bar from showing the activity label.
        setTitle("");
        navigationHelper.setupToolbar(toolbar);
        navigationView = findViewById(com.jaltetec.didgah.inventory.R.id.activity_main__nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        NavigationDrawerBackgroundLayout headerLayout = (NavigationDrawerBackgroundLayout) navigationView.getHeaderView(0);
        // The staff line is hidden, and the user title takes its top padding from a separate
        // dimension while keeping its other paddings.
        headerLayout.findViewById(IdResources.navigation_drawer_header__text_view_staff_title).setVisibility(View.GONE);
        View userTitleLayout = headerLayout.findViewById(IdResources.navigation_drawer_header__text_view_user_title);
        userTitleLayout.setPaddingRelative(userTitleLayout.getPaddingStart(), headerLayout.getResources().getDimensionPixelSize(DimenIds.navigation_drawer_header__user_title_only_padding_top), userTitleLayout.getPaddingEnd(), userTitleLayout.getPaddingBottom());
        userTitleView = headerLayout.findViewById(com.jaltetec.didgah.inventory.R.id.navigation_drawer_header__text_view_user_title);
        avatarView = headerLayout.findViewById(com.jaltetec.didgah.inventory.R.id.navigation_drawer_header__text_view_avatar);
        // The pivot sits at a fixed x on the top edge, so scaling the avatar keeps it anchored
        // there.
        avatarView.setPivotX(getResources().getDimensionPixelSize(com.jaltetec.didgah.inventory.R.dimen.navigation_drawer_header__avatar_pivot_x));
        avatarView.setPivotY(0f);
        userTitleView.setMaxLines(2);
        userTitleView.setOnLongClickListener(new ChipLongClickListener(2, this));

        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it again would discard that state.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(com.jaltetec.didgah.inventory.R.id.activity_main__content, new ActionsFragment(), "tag_actions_fragment");
            transaction.commit();
        }
    }

    @Override
    public final void onReady() {
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            if (menu != null) {
                // A stored value of 0, the default when nothing was saved, never marks a new
                // version.
                SharedPreferences sp = getSharedPreferences("client_config", Context.MODE_PRIVATE);
                int latestVersionCode = sp.getInt("key_latest_version", 0);
                try {
                    // Example: a stored 42 against an installed 40 shows the icon, while a stored
                    // 40 or lower hides it.
                    boolean newVersionAvailable = latestVersionCode > 0 && latestVersionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    MenuItem item = menu.findItem(IdResources.menu_navigation_drawer__item_changes_history);
                    if (item != null) {
                        ImageView iconView = (ImageView) item.getActionView();
                        if (iconView != null) {
                            iconView.setImageResource(DrawableIds.ic_new_version_available);
                            iconView.setVisibility(newVersionAvailable ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        String accountName = AccountHelper.getAccountName(this);
        String displayName;
        // Without an account the display name is null, so the avatar stays empty and the title
        // text is cleared.
        if (accountName == null) {
            displayName = null;
        } else {
            Account account = new Account(accountName, "ir.jaltetec.didgah");
            displayName = AccountManager.get(this).getUserData(account, "displayName");
        }
        // Avatar text: first letter of a single name, otherwise "F.L" from the first and last parts
        String avatarText = "";
        if (displayName != null) {
            // "Ann Lee" gives "A.L", and "Ann" gives "A". A leading space makes the first part
            // empty, so " Lee" gives ".L". An empty display name splits to one empty part and
            // leaves the avatar blank.
            String[] parts = displayName.split(" ");
            if (parts.length != 0) {
                if (parts.length == 1) {
                    String firstPart = parts[0];
                    if (!TextUtils.isEmpty(firstPart)) {
                        avatarText = firstPart.substring(0, 1);
                    }
                } else {
                    StringBuilder builder = new StringBuilder();
                    String firstPart = parts[0];
                    StringBuilder prefix = builder.append(TextUtils.isEmpty(firstPart) ? "" : firstPart.substring(0, 1)).append(".");
                    String lastPart = parts[parts.length - 1];
                    if (!TextUtils.isEmpty(lastPart)) {
                        avatarText = lastPart.substring(0, 1);
                    }
                    avatarText = prefix.append(avatarText).toString();
                }
            }
        }
        avatarView.setText(avatarText);
        userTitleView.setText(displayName);
        navigationHelper.syncState();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // Reselecting the already checked item only closes the drawer.
        if (!menuItem.isChecked()) {
            if (menuItem.isCheckable()) {
                menuItem.setChecked(true);
            }
            // The screen opens 700 ms later on the main thread, after close below has already been
            // called.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> openDrawerItem(menuItem), 700);
        }

        navigationHelper.close();
        return true;
    }

    /**
     * Opens the screen of a drawer item: the changes history is the drawer's only item.
     */
    private void openDrawerItem(MenuItem menuItem) {
        if (menuItem.getItemId() == IdResources.menu_navigation_drawer__item_changes_history) {
            startActivity(new Intent(this, ChangeHistoryActivity.class));
        }
    }

    @Override
    public final void onBackPressed() {
        // While the drawer is open, back is consumed here and does not reach the activity's
        // default handling.
        if (!navigationHelper.isDrawerOpen())
            super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button toggles the drawer instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            navigationHelper.toggleDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
