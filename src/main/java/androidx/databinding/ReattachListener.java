/*
 * Runs one piece of work when a view attaches to a window, then unregisters itself: mode 0 runs
 * the rebind runnable of the ViewDataBinding in the view's tag, and other modes request insets
 * again.
 */
package androidx.databinding;

import android.view.View;

public final class ReattachListener implements View.OnAttachStateChangeListener {
    public final int mode;

    public ReattachListener(int mode) {
        this.mode = mode;
    }

    private final void onAttach(View view) {
    }

    private final void onDetach(View view) {
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        switch (this.mode) {
            case 0:
                ViewDataBinding binding = (ViewDataBinding) (view != null ? view.getTag(res.IdResources.dataBinding) : null);
                binding.mRebindRunnable.run();
                // Removing itself makes the listener one-shot, so later attaches do nothing.
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                view.removeOnAttachStateChangeListener(this);
                view.requestApplyInsets();
                return;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
