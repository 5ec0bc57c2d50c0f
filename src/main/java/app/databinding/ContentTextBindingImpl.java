/*
 * Binds one string to a ContentTextView. The constructor finds the view among the layout's tagged
 * children, stores this binding as the root's tag, marks a dirty bit and requests a rebind. Later,
 * executeBindings pushes mText into the view through BindingAdapters.setText.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.common.ui.ContentTextView;

import adapters.BindingAdapters;
import res.IdResources;

public final class ContentTextBindingImpl extends ViewDataBinding {

    public static final int VIEW_ID_COUNT = 0;
    public String mText;
    public final ContentTextView text;
    public long mDirtyFlags = -1L;

    public ContentTextBindingImpl(View view) {
        super(view);
        // One slot only. The layout must supply a ContentTextView at index 0, or the cast below
        // fails.
        final Object[] bindings = new Object[1];
        ViewDataBinding.mapBindings(view, bindings, null, true);
        this.text = (ContentTextView) bindings[0];
        this.text.setTag(null);
        view.setTag(IdResources.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask that executeBindings tests, so the first pass
            // always writes the text, even while mText is still null.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change flagged while
        // binding runs leaves a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String text = mText;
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
