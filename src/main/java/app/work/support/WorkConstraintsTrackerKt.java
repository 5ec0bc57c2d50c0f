/*
 * Holds TAG, built once by w2.u_2.g, and launchTracking, which passes a kind-1
 * ConstraintTrackingBlock for the receiver, spec and listener to z_2.o with z_2.b(dispatcher).
 */
package app.work.support;

import ia.c0_2;
import ia.z_2;

public abstract class WorkConstraintsTrackerKt
{
	final public static String TAG;
	
	public static c0_2 launchTracking(ConstraintsTracker receiver, e3.p_2 spec, ia.s_2 dispatcher, ConstraintsListener listener)
	{
		return z_2.o(z_2.b(dispatcher), null, null, new ConstraintTrackingBlock(receiver, spec, listener, null, 1), 3);
	}
	
	static
	{
		String tag = w2.u_2.g("WorkConstraintsTracker");
		TAG = tag;
	}
}
