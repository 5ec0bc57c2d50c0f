/*
 * Holds, as final fields set once by the constructor, the views a caller found in the editor
 * fragment's layout, from the root ConstraintLayout down to the CKEditorWebView. It inflates and
 * looks up nothing itself, so whoever builds it must pass each view in constructor order.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding of fragment_ckeditor.
 */
public final class CKEditorFragmentBinding {

    public final ConstraintLayout root;
    public final AppCompatImageButton actionButton;
    public final CircularProgressIndicator progressBar;
    public final SwitchCompat actionModeSwitch;
    public final CKEditorWebView webView;

    public CKEditorFragmentBinding(ConstraintLayout root, AppCompatImageButton actionButton, CircularProgressIndicator progressBar,
            SwitchCompat actionModeSwitch, CKEditorWebView webView) {
        this.root = root;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.actionModeSwitch = actionModeSwitch;
        this.webView = webView;
    }
}
