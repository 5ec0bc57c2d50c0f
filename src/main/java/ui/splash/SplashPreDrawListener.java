/*
 * Pre-draw listener that cancels each draw pass while the owner's callback reports
 * shouldSkipSplash as true, then unregisters itself and lets drawing proceed.
 */
package ui.splash;

import app.dispatch.CompositeCallback;

import android.view.View;
import android.view.ViewTreeObserver;

import splashscreen.DraftRequestParams;

public final class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final int kind;
	public final DraftRequestParams owner;
	public final View view;

	public SplashPreDrawListener(DraftRequestParams owner, View view, int kind)
	{
		this.kind = kind;
		this.owner = owner;
		this.view = view;
	}

	@Override
	public boolean onPreDraw()
	{
		switch (kind) {
			case 0: {
				CompositeCallback callback = (CompositeCallback)owner.callback;
				if (callback.shouldSkipSplash()) {
					// Returning false cancels the current draw; the listener stays registered and
					// is asked again on the next pass.
					return false;
				}

				view.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		}

		// Kinds other than 0 require the owner to be a SplashActivityHandler.
		SplashActivityHandler handler = (SplashActivityHandler)owner;
		if (((CompositeCallback)handler.callback).shouldSkipSplash()) {
			return false;
		}

		view.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}
