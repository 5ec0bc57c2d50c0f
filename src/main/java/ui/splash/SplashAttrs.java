/*
 * Holds splash screen theme attribute ids as fixed integer constants in a non-instantiable class;
 * nothing here resolves or reads them.
 */
package ui.splash;

public abstract class SplashAttrs
{
	public static final int postSplashScreenTheme = 2130969662;
	public static final int splashScreenIconSize = 2130969800;
	public static final int windowSplashScreenAnimatedIcon = 2130970113;
	public static final int windowSplashScreenAnimationDuration = 2130970114;
	public static final int windowSplashScreenBackground = 2130970115;
	public static final int windowSplashScreenIconBackgroundColor = 2130970116;
}
