package com.jaltetec.didgah.customrecyclerview;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

/**
 * The contextual action bar of a CustomRecyclerView in cab mode. No list of this app turns cab mode
 * on, so it offers no actions.
 */
public final class ActionModeCallback implements ActionMode.Callback {

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // True lets the action mode start, even though its menu stays empty.
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False means the menu was not changed and needs no redraw.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // No item is ever handled here.
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
    }
}
