/*
 * Static wrappers around newer platform APIs: building WindowInsetsAnimation bounds and
 * animations, reading historical process exit reasons, and setting insets on a
 * WindowInsets.Builder. Each method passes its arguments straight to the platform call.
 */
package app.work.support;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class ApiHelper
{
	public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound)
	{
		return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
	}
	
	public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis)
	{
		return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
	}
	
	public static List getExitReasons(ActivityManager mActivityManager)
	{
		// A null package name selects the caller's own package, and pid 0 with max 0 ask for every
		// recorded exit.
		return mActivityManager.getHistoricalProcessExitReasons(null, 0, 0);
	}
	
	public static void doNothing()
	{
		// do nothing
	}
	
	public static void setInsets(WindowInsets.Builder mWindowInsetsBuilder, int typeMask, Insets insets)
	{
		 mWindowInsetsBuilder.setInsets(typeMask, insets);
	}
}
