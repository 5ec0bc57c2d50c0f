/*
 * Shows one onboarding item: a title, an icon and a subtitle. The constructor maps four slots (0
 * root, 1 icon, 2 subtitle, 3 title), tags the root with this binding, flags bit 0x2 and requests
 * a rebind. executeBindings reads mOnBoardingItem and writes its fields into the three views.
 */
package app.databinding;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;
import com.jaltetec.didgah.common.ui.ContentTextView;

import adapters.BindingAdapters;
import res.IdResources;
import app.work.support.HtmlUtils;

public final class OnBoardingItemBindingImpl extends ViewDataBinding {

    public static final int VIEW_ID_COUNT = 0;
    public final TextView titleLabel;
    public final ImageView icon;
    public final ContentTextView subtitle;
    public OnBoardingItemData mOnBoardingItem;
    public long mDirtyFlags = -1L;

    public OnBoardingItemBindingImpl(View view) {
        super(view);
        final Object[] bindings = new Object[4];
        // A null id map means only tagged children are collected. The indices cast below must
        // match the layout's tags.
        ViewDataBinding.mapBindings(view, bindings, null, true);
        this.titleLabel = (TextView) bindings[3];
        this.icon = (ImageView) bindings[1];
        this.subtitle = (ContentTextView) bindings[2];
        this.titleLabel.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(IdResources.dataBinding, this);
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the first pass writes all three views even when no
            // item is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imageResId = 0;
        java.lang.CharSequence subtitle = null;
        java.lang.String title = null;
        java.lang.String description = null;
        com.jaltetec.didgah.common.onboarding.OnBoardingItemData item = mOnBoardingItem;

        // With a null item the defaults stay: the title and subtitle become null and the icon gets
        // resource id 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read title
                title = item.title;
                // read description
                description = item.description;
                // A plain description is used unless hasLink asks for HTML parsing.
                subtitle = description;

                if (item.hasLink) {
                    // On API 24 and above, parsing goes through HtmlUtils.fromHtml. Older systems
                    // use the one-argument platform Html.fromHtml, so a linked description becomes
                    // a styled CharSequence rather than a String.
                    subtitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? HtmlUtils.fromHtml(description)
                            : Html.fromHtml(description);
                }

                imageResId = item.imageResId;
            }
        }
        // Same mask as above, so the values just computed are always written together in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleLabel, title);
            this.icon.setImageResource(imageResId);
            BindingAdapters.setText(this.subtitle, subtitle);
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
