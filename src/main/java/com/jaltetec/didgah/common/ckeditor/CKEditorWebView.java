/*
 * A web view that can suppress its text-selection action menu. While showActionModeMenu is false,
 * every action mode start is given the wrapper callback in place of the caller's. The mode that
 * was started is kept so it can be finished when the menu is turned off.
 */
package com.jaltetec.didgah.common.ckeditor;

import editor.ActionModeCallbackWrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.webkit.WebView;

public class CKEditorWebView extends WebView {

    public final ActionModeCallbackWrapper actionModeCallbackWrapper = new ActionModeCallbackWrapper(this);
    public boolean showActionModeMenu = true;
    /**
     * Holds the last mode returned by any start override, which may be null, and is not cleared
     * when that mode ends.
     */
    public ActionMode actionMode;

    public CKEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowActionModeMenu(boolean showActionModeMenu) {
        this.showActionModeMenu = showActionModeMenu;

        // Turning the menu off finishes a mode that is already open; turning it back on does not
        // reopen one.
        if (!showActionModeMenu && this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // All four overloads make the same choice, so no route of starting an action mode skips
        // the wrapper.
        return this.actionMode = super.startActionMode(!this.showActionModeMenu ? this.actionModeCallbackWrapper : callback, type);
    }

    @Override
    public final ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback, int type) {
        return this.actionMode = super.startActionModeForChild(originalView, !this.showActionModeMenu ? this.actionModeCallbackWrapper : callback, type);
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        return this.actionMode = super.startActionMode(!this.showActionModeMenu ? this.actionModeCallbackWrapper : callback);
    }

    @Override
    public final ActionMode startActionModeForChild(View originalView, ActionMode.Callback callback) {
        return this.actionMode = super.startActionModeForChild(originalView, !this.showActionModeMenu ? this.actionModeCallbackWrapper : callback);
    }
}
