package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import res.IdResources;

/**
 * Base of the generated bindings: holds the root view, maps the tagged and listed views of a
 * layout into a bindings array and runs the bindings again after a change has been requested.
 * This stands in for the data-binding runtime, which is not published on Maven Central, and has
 * only the members the generated bindings call.
 */
public abstract class ViewDataBinding {

    /**
     * Posting to the main looper keeps executeBindings on the UI thread, whatever thread called
     * requestRebind.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the bindings run, so a request made during
            // executePendingBindings schedules a new run instead of being dropped.
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /**
     * Runs the bindings now if anything has changed since they last ran.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Schedules the bindings to run on the main thread; several requests before that run once.
     */
    public void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN_HANDLER.post(mRebindRunnable);
    }

    /**
     * Fills bindings from the view tree: the root by its "layout/..._N" tag, other views by their
     * "binding_N" tag or, when untagged, by their id through viewsWithIds.
     */
    public static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        // A view carrying its own binding belongs to another layout, so neither it nor its
        // children are mapped here.
        if (view.getTag(IdResources.dataBinding) instanceof ViewDataBinding) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            // The index follows the last underscore, so "layout/main_0" gives 0. A tail that is
            // not a number gives -1, and the view is not stored.
            index = parseIndex(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseIndex(tag, "binding_".length());
        } else if (viewsWithIds != null && view.getId() > 0) {
            // An id missing from viewsWithIds gives -1, so the view is not stored.
            index = viewsWithIds.get(view.getId(), -1);
        }
        // The first view found for an index wins. An index past the end of the array throws.
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                mapBindings(viewGroup.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
