/*
 * Controller built on a ConnectivityManager. c is true when workSpec.j.a() is non-null. a throws
 * for such specs and returns false for all others. b builds a la.c_2 around a kind-0
 * ConstraintTrackingBlock of the given constraints and this controller, with capacity -2 and
 * SUSPEND overflow.
 */
package app.work.support;

import android.net.ConnectivityManager;

public final class NetworkConstraintController implements b3.d_2
{
	public final ConnectivityManager connectivityManager;
	
	public NetworkConstraintController(ConnectivityManager connectivityManager)
	{
		this.connectivityManager = connectivityManager;
	}
	
	@Override
	public final boolean a(e3.p_2 workSpec)
	{
		if (c(workSpec))
		{
			throw new IllegalStateException("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
		}
		return false;
	}
	
	@Override
	public final la.c_2 b(w2.e_2 constraints)
	{
		ConstraintTrackingBlock block = new ConstraintTrackingBlock(constraints, this, null, 0);
		ka.a_2 overflow = ka.a_2.SUSPEND;
		p9.i_2 context = p9.i_2.o;
		return new la.c_2(block, context, -2, overflow);
	}
	
	@Override
	public final boolean c(e3.p_2 workSpec)
	{
		return workSpec.j.a() != null;
	}
}
