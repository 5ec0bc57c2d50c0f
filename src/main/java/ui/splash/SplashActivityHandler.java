/*
 * Drives a splash screen for SplashActivity. init reads theme values and listens for changes to
 * the decor view's children. attach installs a pre-draw listener on the content view that holds
 * back drawing while the callback's shouldSkipSplash returns true.
 */
package ui.splash;

import app.dispatch.CompositeCallback;

import checks.NullChecks;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jaltetec.didgah.inventory.SplashActivity;

import viewtree.HierarchyChangeListener;

import splashscreen.DraftRequestParams;

public final class SplashActivityHandler extends DraftRequestParams
{
	public SplashPreDrawListener preDrawListener;
	public final HierarchyChangeListener hierarchyListener;

	public SplashActivityHandler(SplashActivity activity)
	{
		super(activity);
		hierarchyListener = new HierarchyChangeListener(this, activity);
	}

	@Override
	public void init()
	{
		SplashActivity activity = (SplashActivity)this.activity;
		Resources.Theme theme = activity.getTheme();
		NullChecks.checkExpressionValue(theme, "activity.theme");
		resolveTheme(theme, new TypedValue());
		((ViewGroup)activity.getWindow().getDecorView()).setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void attach(CompositeCallback callback)
	{
		this.callback = callback;
		View view = ((SplashActivity)activity).findViewById(android.R.id.content);
		ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
		// Any listener from an earlier attach is removed first, so only one pre-draw listener per
		// handler stays registered. Removing through a ViewTreeObserver that is no longer alive
		// would throw IllegalStateException.
		SplashPreDrawListener preDrawListener = this.preDrawListener;
		if (preDrawListener != null) {
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver.removeOnPreDrawListener(preDrawListener);
			}
		}

		this.preDrawListener = new SplashPreDrawListener(this, view, 1);
		viewTreeObserver.addOnPreDrawListener(this.preDrawListener);
	}
}
