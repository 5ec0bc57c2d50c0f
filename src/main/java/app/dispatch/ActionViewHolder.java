/*
 * Bare holder for one action row or grid cell, created by OnBoardingItemAdapter kind 0.
 */
package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final public class ActionViewHolder extends RecyclerView.ViewHolder
{
	public ActionViewHolder(View view)
	{
		super(view);
	}
}
