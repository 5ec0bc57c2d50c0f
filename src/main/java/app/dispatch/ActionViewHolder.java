package app.dispatch;

import android.view.View;

import androidx.recyclerview.widget.p1_2;

final public class ActionViewHolder extends p1_2
{
	/**
	 * Holds only the item view; no child views are cached.
	 */
	public ActionViewHolder(View view)
	{
		super(view);
	}
}
