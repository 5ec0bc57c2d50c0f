/*
 * a() returns a new ConstraintsState array with one null slot per tracker.
 */
package app.work.support;

public final class ArrayProvider implements z9.a_2
{
	final public la.g_2[] trackers;
	
	public ArrayProvider(la.g_2[] trackers)
	{
		this.trackers = trackers;
	}
	
	@Override
	public final Object a()
	{
		return new ConstraintsState[trackers.length];
	}
}
