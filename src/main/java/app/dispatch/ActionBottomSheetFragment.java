/*
 * Shows a titled list or grid of actions in a Material bottom sheet. onCreateView inflates the
 * layout, stores the root, header and list views in public fields, styles the header, picks a
 * layout manager from spanCount and attaches an OnBoardingItemAdapter of kind 0. onCreateDialog
 * registers a DialogShowListener of kind 0, which reads contentView, actionList, headerText and
 * expanded once the sheet is shown to size its peek height. The fragment is retained across
 * configuration changes, and onDestroyView adjusts the dialog to match.
 */
package app.dispatch;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.IdResources;
import com.jaltetec.didgah.chipsview.LayoutIds;

public class ActionBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
	/**
	 * Root view from onCreateView; DialogShowListener uses its height as the peek height when
	 * expanded is set.
	 */
	public View contentView;
	public TextView headerText;
	public RecyclerView actionList;
	/**
	 * Header text; null or empty hides the header view through updateHeader.
	 */
	public String header;
	/**
	 * A value of 1 or less gives a single-column list with the smaller header style; a larger
	 * value gives a grid with that many columns. The adapter also reads it to choose the item
	 * layout.
	 */
	public int spanCount;
	/**
	 * When true, the show listener sizes the peek height to the whole content, capped at half the
	 * screen height once the list is taller than that.
	 */
	public boolean expanded;
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
		dialog.setOnShowListener(new DialogShowListener(this, 0));
		return dialog;
	}
	
	/**
	 * Does nothing until onCreateView has set headerText; after that, call it again whenever
	 * header or spanCount changes to reapply size, gravity, text and visibility.
	 */
	public final void updateHeader()
	{
		if (this.headerText == null)
		{
			return;
		}
		
		if (this.spanCount <= 1)
		{
			this.headerText.setTextSize(2, 12.0F);
			this.headerText.setGravity(8388627);
		}
		else
		{
			this.headerText.setTextSize(2, 14.0F);
			this.headerText.setGravity(17);
		}
		
		this.headerText.setText(this.header);
		this.headerText.setVisibility(!TextUtils.isEmpty(this.header) ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this fragment across configuration changes, which is why onDestroyView has to
		// adjust the dialog.
		this.setRetainInstance(true);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.contentView = View.inflate(this.getContext(), LayoutIds.dialog_action_bottom_sheet, null);
		this.headerText = this.contentView.findViewById(IdResources.dialog_action_bottom_sheet__text_view_header);
		this.actionList = this.contentView.findViewById(IdResources.dialog_action_bottom_sheet__recycler_view_actions);
		this.updateHeader();
		RecyclerView actionList = this.actionList;
		if (actionList != null)
		{
			if (this.spanCount <= 1)
			{
				this.getContext();
				actionList.setLayoutManager(new LinearLayoutManager(this.getContext()));
			}
			else
			{
				this.getContext();
				actionList.setLayoutManager(new GridLayoutManager(this.getContext(), this.spanCount));
			}
			
			this.actionList.setHasFixedSize(true);
		}
		
		// Kind 0 makes the adapter read spanCount from this fragment to pick the list or grid item
		// layout.
		OnBoardingItemAdapter onBoardingItemAdapter = new OnBoardingItemAdapter(this, 0);
		
		this.actionList.setAdapter(onBoardingItemAdapter);
		
		return this.contentView;
	}
	
	@Override
	public final void onDestroyView()
	{
		Dialog dialog = this.getDialog();
		if (dialog != null && this.getRetainInstance())
		{
			// With a retained instance, the dialog goes away with the view on rotation; clearing
			// its dismiss message keeps that teardown from dismissing the retained fragment.
			dialog.setDismissMessage(null);
		}
		
		super.onDestroyView();
	}
}
