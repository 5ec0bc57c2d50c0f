/*
 * Binds a string to a ContentTextView that the caller hands in. No layout lookup, tagging or
 * initial rebind takes place here, and mDirtyFlags starts at zero. executeBindings therefore
 * writes mText only after bit 0 or bit 1 of the flags has been set elsewhere.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.common.ui.ContentTextView;

import adapters.BindingAdapters;

public final class ContentTextWithItemBindingImpl extends ViewDataBinding {

    public static final int VIEW_ID_COUNT = 0;
    public String mText;
    public long mDirtyFlags;
    public final ContentTextView text;

    public ContentTextWithItemBindingImpl(View view,
            ContentTextView text) {
        super(view);
        this.text = text;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;

        // The check passes only when one of the two low bits is set. A pass with zero flags leaves
        // the view untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.text, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
