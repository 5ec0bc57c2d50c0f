/*
 * One RecyclerView adapter for three lists, chosen by type: 0 for actions in an
 * ActionBottomSheetFragment, 1 for a list of OnBoardingItemData, and any other value for the
 * warehouses of a SelectWarehouseFragment. Every method switches on type and casts source, so the
 * source has to match the type. Type 0 reports no items. Type 1 binds items through data binding,
 * and the warehouse type fills title and subtitle and enables only rows whose status matches the
 * fragment's selected status.
 */
package app.dispatch;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.OnBoardingItemBindingImpl;
import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;
import app.ui.UiUtils;
import app.warehouse.WarehouseSelectable;
import app.warehouse.WarehouseViewHolder;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemData;
import com.jaltetec.didgah.common.onboarding.OnBoardingItemViewHolder;
import com.jaltetec.didgah.inventory.R;
import com.jaltetec.didgah.inventory.warehouse.SelectWarehouseFragment;

import java.util.List;

final public class OnBoardingItemAdapter extends RecyclerView.Adapter
{
	/**
	 * Fixed at construction; picks the branch in every method.
	 */
	final public int type;
	/**
	 * A List for type 1, otherwise the fragment passed in.
	 */
	final public Object source;
	
	/**
	 * The list constructor always sets type 1.
	 */
	public OnBoardingItemAdapter(final List onBoardingItems)
	{
		this.type = 1;
		source = onBoardingItems;
	}
	
	/**
	 * Use kind 0 with an ActionBottomSheetFragment and any value other than 0 or 1 with a
	 * SelectWarehouseFragment; type 1 comes from the list constructor.
	 */
	public OnBoardingItemAdapter(Fragment fragment, int kind)
	{
		this.type = kind;
		source = fragment;
	}
	
	@Override
	public int getItemCount()
	{
		List warehouses;
		switch (type)
		{
			case 0:
			{
				return 0;
			}
			case 1:
			{
				final List<OnBoardingItemData> onBoardingItems = (List<OnBoardingItemData>) source;
				// A null or empty list counts as zero items.
				return UiUtils.isNullOrEmpty(onBoardingItems) ? 0 : onBoardingItems.size();
			}
			default:
			{
				// Read from the fragment on every call, so the count follows whatever list the
				// fragment holds; null counts as zero.
				warehouses = ((SelectWarehouseFragment) source).warehouses;
				if (warehouses == null)
				{
					return 0;
				}
				else
				{
					return warehouses.size();
				}
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	{
		switch (type)
		{
			case 0:
			{
				ActionBottomSheetFragment fragment = (ActionBottomSheetFragment) source;
				// Same threshold as the fragment: spanCount 1 or less gives the list-row layout,
				// larger gives the grid-cell layout.
				int layoutResId = fragment.spanCount <= 1 ? LayoutIds.list_item_action_list : LayoutIds.list_item_action_grid;
				final View view = LayoutInflater.from(fragment.getContext()).inflate(layoutResId, parent, false);
				ActionViewHolder actionViewHolder = new ActionViewHolder(view);
				ImageView imageViewIcon = view.findViewById(IdResources.list_item_action__image_view_icon);
				TextView textViewTitle = view.findViewById(IdResources.list_item_action__text_view_title);
				return actionViewHolder;
			}
			case 1:
			{
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				// Inflates through data binding so the holder keeps the binding used in
				// onBindViewHolder.
				return new OnBoardingItemViewHolder((OnBoardingItemBindingImpl) DataBindingUtil.inflate(inflater, LayoutIds.list_item_on_boarding, parent, false));
			}
			default:
			{
				return new WarehouseViewHolder((SelectWarehouseFragment) source, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_warehouse_item, parent, false));
			}
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		switch (type)
		{
			case 0:
			{
				ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
				throw new NullPointerException();
			}
			case 1:
			{
				OnBoardingItemViewHolder onBoardingItemViewHolder = (OnBoardingItemViewHolder) viewHolder;
				List onBoardingItems = (List) source;
				OnBoardingItemData onBoardingItem = (OnBoardingItemData) onBoardingItems.get(position);
				OnBoardingItemBindingImpl binding = onBoardingItemViewHolder.binding;
				// Stores the item, marks dirty bit 1 under the binding's lock and requests a
				// rebind.
				binding.mOnBoardingItem = onBoardingItem;
				synchronized (binding)
				{
					binding.mDirtyFlags |= 1;
				}
				binding.requestRebind();
				TextView titleText = onBoardingItemViewHolder.binding.titleLabel;
				MovementMethod method;
				// Set in both branches because holders are recycled: a row reused from a linked
				// item would otherwise keep its link handling.
				if (onBoardingItem.hasLink)
				{
					method = LinkMovementMethod.getInstance();
				}
				else
				{
					method = null;
				}
				titleText.setMovementMethod(method);
				// Applies the new item at once, not on the next frame, so the row shows the new
				// item's text immediately.
				onBoardingItemViewHolder.binding.executePendingBindings();
				return;
			}
			default:
			{
				WarehouseViewHolder warehouseViewHolder = (WarehouseViewHolder) viewHolder;
				WarehouseSelectable warehouseItem = (WarehouseSelectable) ((SelectWarehouseFragment) source).warehouses.get(position);
				View view = warehouseViewHolder.itemView;
				TextView subtitleView = warehouseViewHolder.subtitleView;
				warehouseViewHolder.titleView.setText(warehouseItem.getTitle());
				String text = warehouseItem.getSubtitle();
				// Visibility is set in both branches because a recycled row may carry the previous
				// item's state.
				if (TextUtils.isEmpty(text))
				{
					subtitleView.setVisibility(View.GONE);
				}
				else
				{
					subtitleView.setVisibility(View.VISIBLE);
					subtitleView.setText(text);
				}
				
				view.setOnClickListener(new ClickDispatchListener(12, warehouseViewHolder));
				// A row is enabled only when the fragment's selectedStatus is non-null and equals
				// the item's status; a null selectedStatus disables every row.
				view.setEnabled(warehouseViewHolder.fragment.selectedStatus != null && warehouseViewHolder.fragment.selectedStatus.equals(warehouseItem.getStatus()));
				if (view.isEnabled())
				{
					view.setAlpha(1.0F);
					return;
				}
				// Disabled rows are drawn at 0.54 opacity, enabled rows at full opacity.
				view.setAlpha(0.54F);
				return;
			}
		}
	}
}
