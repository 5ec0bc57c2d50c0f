/*
 * Serves every phase of a text selection action mode without offering any item, and at the end
 * hands control back by setting the web view's actionMode field to null.
 */
package editor;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;

/**
 * The text selection callback CKEditorWebView uses while its menu is off: the menu stays empty.
 */
public final class ActionModeCallbackWrapper implements ActionMode.Callback {

    public final CKEditorWebView webView;

    public ActionModeCallbackWrapper(CKEditorWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Prepare runs again whenever the mode is invalidated, so clearing here as well removes
        // items added after creation.
        menu.clear();
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        webView.actionMode = null;
    }
}
