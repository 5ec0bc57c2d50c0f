/*
 * Binding for the onboarding fragment layout with no bound variables. A static id-to-slot table
 * lets mapViews fill a four-slot array: slot 0 is the root ConstraintLayout and slots 1 to 3 are
 * the title, list and button. The constructor then tags the root and requests one rebind, which
 * only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import res.IdResources;

public final class OnBoardingFragmentBindingImpl extends OnBoardingFragmentBindingBase {

    public static final SparseIntArray viewIds;

    static {
        // Maps each view id to its array slot. The numbers here must match the indices cast in the
        // private constructor.
        viewIds = new SparseIntArray();
        viewIds.put(IdResources.fragment_on_boarding__title_label_text_view, 1);
        viewIds.put(IdResources.fragment_on_boarding__items_recycler_view, 2);
        viewIds.put(IdResources.fragment_on_boarding__continue_button, 3);
    }

    public long mDirtyFlags = -1L;

    public OnBoardingFragmentBindingImpl(View view) {
        // The lookup runs inside this(...) because the mapped views must exist before the super
        // constructor call, which has to come first.
        this(view, mapViews(view));
    }

    private OnBoardingFragmentBindingImpl(View view, Object[] bindings) {
        super(view, (MaterialButton) bindings[3], (RecyclerView) bindings[2],
                (ContentTextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(IdResources.dataBinding, this);
        synchronized (this) {
            // Until the first executeBindings clears this bit, hasPendingBindings returns true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private static Object[] mapViews(View view) {
        SparseIntArray sparseIntArray = viewIds;
        Object[] objects = new Object[4];
        ViewDataBinding.mapBindings(view, objects, sparseIntArray, true);
        return objects;
    }

    @Override
    public final void executeBindings() {
        // There are no variables to push into views. Binding only clears the flags so that
        // hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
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
