/*
 * Maps a flat list of features onto grid positions: position 0 is a header and each feature owns
 * the next two positions, title then icon. Item count, view type, binding and SpanSizeLookup all
 * use the same parity rule, so changing the layout of cells means changing all four together.
 */
package features;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.LayoutIds;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;
import com.jaltetec.didgah.inventory.R;

import java.util.List;

import app.databinding.ContentTextBindingImpl;
import app.databinding.ContentTextWithItemBindingImpl;
import app.databinding.SubscriptionTypeBindingImpl;

/**
 * The trial features table on a five-span grid: a header row, then per feature its title (four
 * spans) and the icon of the edition it comes with (one span).
 */
public class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.BindingHolder> {

    public final Activity activity;
    public final List<OnBoardingItemData> items;

    public FeatureAdapter(Activity activity, List<OnBoardingItemData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One header plus two cells per feature; with a null list only the header shows. For 3
        // features: 1 + 6 = 7.
        return 1 + (items == null ? 0 : items.size() * 2);
    }

    /**
     * 0 the header, 1 a feature's title, 2 its edition icon.
     */
    @Override
    public int getItemViewType(int position) {
        // Odd positions are titles and even ones past zero are icons: position 3 gives 1, position
        // 4 gives 2.
        return position == 0 ? 0 : position % 2 == 1 ? 1 : 2;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? LayoutIds.list_item_trial_on_boarding_header
                : viewType == 1 ? LayoutIds.list_item_trial_on_boarding : LayoutIds.list_item_trial_on_boarding_subscription_type;
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        ViewDataBinding binding = holder.binding;
        // The branch goes by the binding's class, not the view type, so each layout must keep
        // producing the class checked here.
        if (binding instanceof ContentTextWithItemBindingImpl) {
            ContentTextWithItemBindingImpl header = (ContentTextWithItemBindingImpl) binding;
            header.mText = activity.getString(R.string.list_item_trial_on_boarding_header__title);
            synchronized (header) {
                // The field is set without the binding's setter, so the dirty flag is raised by
                // hand under the binding's own lock; without it executePendingBindings would leave
                // the old text.
                header.mDirtyFlags |= 1;
            }
        } else {
            // Both cells of a feature read the same item: positions 3 and 4 give (3-1)/2 = 1 and
            // (4-1)/2 = 1.
            OnBoardingItemData item = items.get((position - 1) / 2);
            if (binding instanceof ContentTextBindingImpl) {
                ContentTextBindingImpl title = (ContentTextBindingImpl) binding;
                title.mText = item.title;
                synchronized (title) {
                    title.mDirtyFlags |= 1;
                }
            } else {
                SubscriptionTypeBindingImpl icon = (SubscriptionTypeBindingImpl) binding;
                icon.mSubscriptionType = item.subscriptionType;
                synchronized (icon) {
                    icon.mDirtyFlags |= 1;
                }
            }
        }
        binding.executePendingBindings();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {

        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Spans of FeatureAdapter's cells: the header takes the whole row, a title four of the five.
     */
    public static class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // 4 + 1 spans fill one five-span row per feature, right after the full-width header.
            return position == 0 ? 5 : position % 2 == 1 ? 4 : 1;
        }
    }
}
