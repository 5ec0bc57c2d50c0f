/*
 * Data binding mapper that turns an inflated view into its generated binding class for five
 * layouts. The static table maps each layout resource id to a case number; getDataBinder looks
 * that number up, checks the root view's tag against the one expected for that layout and builds
 * the matching binding, throwing when the tag does not match. Layouts not in the table are left to
 * the base adapters mapper returned by collectDependencies.
 */
package com.jaltetec.didgah.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import res.IdResources;

import com.jaltetec.didgah.common.ui.ContentTextView;

import java.util.ArrayList;
import java.util.List;

import com.jaltetec.didgah.chipsview.LayoutIds;

import app.databinding.OnBoardingItemBindingImpl;
import app.databinding.ContentTextBindingImpl;
import app.databinding.ContentTextWithItemBindingImpl;
import app.databinding.OnBoardingFragmentBindingImpl;
import app.databinding.SubscriptionTypeBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are the case numbers 1 to 5 used by getDataBinder; a
     * missing key reads as 0.
     */
    public static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(5);

        layoutIds.put(LayoutIds.fragment_on_boarding, 1);
        layoutIds.put(LayoutIds.list_item_on_boarding, 2);
        layoutIds.put(LayoutIds.list_item_trial_on_boarding, 3);
        layoutIds.put(LayoutIds.list_item_trial_on_boarding_header, 4);
        layoutIds.put(LayoutIds.list_item_trial_on_boarding_subscription_type, 5);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown id, which leads to the null return below.
        int localizedLayoutId = layoutIds.get(layoutId);

        if (localizedLayoutId <= 0) {
            return null;
        }

        Object tag = view.getTag();

        // Binding layouts carry a tag naming their layout; a view without one cannot be matched,
        // so this throws.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }

        String message;

        if (localizedLayoutId == 1) {
            // Only this exact tag is accepted; any other tag falls through to the exception at the
            // end.
            if ("layout/fragment_on_boarding_0".equals(tag)) {
                return new OnBoardingFragmentBindingImpl(view);
            }
            message = "The tag for fragment_on_boarding is invalid. Received: " + tag;
        } else if (localizedLayoutId == 2) {
            if ("layout/list_item_on_boarding_0".equals(tag)) {
                return new OnBoardingItemBindingImpl(view);
            }
            message = "The tag for list_item_on_boarding is invalid. Received: " + tag;
        } else if (localizedLayoutId == 3) {
            if ("layout/list_item_trial_on_boarding_0".equals(tag)) {
                return new ContentTextBindingImpl(view);
            }
            message = "The tag for list_item_trial_on_boarding is invalid. Received: " + tag;
        } else if (localizedLayoutId == 4) {
            if ("layout/list_item_trial_on_boarding_header_0".equals(tag)) {
                // Collect the bound views of the layout, then attach the binding to the root view
                Object[] boundViews = new Object[1];
                // Walks the view tree and stores the single bound view in boundViews[0], which is
                // then cast to ContentTextView.
                ViewDataBinding.mapBindings(view, boundViews, null, true);
                ContentTextView textView = (ContentTextView) boundViews[0];
                ContentTextWithItemBindingImpl binding = new ContentTextWithItemBindingImpl(view, textView);
                // Setting all dirty bits first and then narrowing them to 2 under the binding's
                // lock makes the first requestRebind call do a full initial bind.
                binding.mDirtyFlags = -1L;
                // The text view's tag is cleared after mapping, and the binding is stored on the
                // root view under the data binding id so it can be found from the view later.
                binding.text.setTag(null);
                view.setTag(IdResources.dataBinding, binding);
                synchronized (binding) {
                    binding.mDirtyFlags = 2L;
                }
                // Schedules the first bind using the dirty flags just set.
                binding.requestRebind();
                return binding;
            }
            message = "The tag for list_item_trial_on_boarding_header is invalid. Received: " + tag;
        } else if (localizedLayoutId == 5) {
            if ("layout/list_item_trial_on_boarding_subscription_type_0".equals(tag)) {
                return new SubscriptionTypeBindingImpl(view);
            }
            message = "The tag for list_item_trial_on_boarding_subscription_type is invalid. Received: " + tag;
        } else {
            return null;
        }

        // Reached only when a known layout carries a different tag; the message names the layout
        // and the tag received.
        throw new IllegalArgumentException(message);
    }
}
