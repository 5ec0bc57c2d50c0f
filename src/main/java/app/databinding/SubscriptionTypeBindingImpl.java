/*
 * Shows a subscription icon. The constructor maps the root FrameLayout and the ImageView, tags the
 * root, flags bit 0x2 and requests a rebind. executeBindings picks one of two drawables from
 * mSubscriptionType and sets it on the ImageView.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

import res.IdResources;
import res.DrawableIds;
import app.account.SubscriptionType;

public final class SubscriptionTypeBindingImpl extends ViewDataBinding {

    public static final int VIEW_ID_COUNT = 0;
    public SubscriptionType mSubscriptionType;
    public final ImageView icon;
    public long mDirtyFlags = -1L;

    public SubscriptionTypeBindingImpl(View view) {
        super(view);
        final Object[] bindings = new Object[2];
        ViewDataBinding.mapBindings(view, bindings, null, true);
        // Slot 1 is the icon and slot 0 the root frame. These indices must match the layout's
        // tags.
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        view.setTag(IdResources.dataBinding, this);
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask, so the icon is set on the first pass even when no type
            // has been assigned.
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
        SubscriptionType subscriptionType = mSubscriptionType;
        android.graphics.drawable.Drawable icon = null;
        boolean isBaseSubscriptionType = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // Only BASE counts as base. Any other value, including null, falls through to the
            // standard icon. For example, a null mSubscriptionType gives false here and loads
            // ic_subscription_type_standard.
            if (subscriptionType == SubscriptionType.BASE) {
                isBaseSubscriptionType = true;
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (isBaseSubscriptionType) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // AppCompatResources loads the drawable through the icon's own context, so the icon
            // view's theme and resources apply.
            icon = isBaseSubscriptionType
                    ? AppCompatResources
                    .getDrawable(this.icon.getContext(), DrawableIds.ic_subscription_type_base)
                    : AppCompatResources
                            .getDrawable(this.icon.getContext(), DrawableIds.ic_subscription_type_standard);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageDrawable(icon);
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
