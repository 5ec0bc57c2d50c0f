/*
 * A single a() task whose work depends on kind, with target and extra cast per case. Kind 0 drops
 * a NetworkRequestCallback from SharedNetworkCallback.requests and, once none remain, unregisters
 * the shared callback and resets its state. Kind 1 removes a listener from a controller's tracker
 * and calls d() when the last one goes. Any other kind runs f3.g_2.a for a work id between
 * workDatabase calls, then x2.h_2.b. Every case returns l9.n.a.
 */
package app.work.support;

import android.net.ConnectivityManager;

import b2.c0_2;

import java.util.UUID;

public final class WorkerTask implements z9.a_2
{
	final public int kind;
	final public Object target;
	final public Object extra;
	
	public WorkerTask(int kind, Object target, Object extra)
	{
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}
	
	private Object removeListener()
	{
		b3.b_2 controller = (b3.b_2) target;
		b3.a_2 listener = (b3.a_2) extra;
		c3.f tracker = controller.a;
		synchronized (tracker.c)
		{
			// stop tracking once the last listener is gone
			if (tracker.d.remove(listener) && tracker.d.isEmpty())
			{
				tracker.d();
			}
		}
		return l9.n.a;
	}
	
	@Override
	public final Object a()
	{
		switch (this.kind)
		{
			case 0:
			{
				var callback = (NetworkRequestCallback) target;
				var connectivityManager = (ConnectivityManager) extra;
				
				// The removal and the unregister-and-reset happen under one lock, so requests,
				// lastState and registered change together.
				synchronized (SharedNetworkCallback.lock)
				{
					var sharedCallbackInfos = SharedNetworkCallback.requests;
					sharedCallbackInfos.remove(callback);
					if (sharedCallbackInfos.isEmpty())
					{
						w2.u_2.e().a(WorkConstraintsTrackerKt.TAG, "NetworkRequestConstraintController unregister shared callback");
						connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
						// Cleared along with registered once the shared callback is unregistered.
						SharedNetworkCallback.lastState = null;
						SharedNetworkCallback.registered = false;
					}
				}
				
				return l9.n.a;
			}
			case 1:
			{
				return removeListener();
			}
			default:
			{
				var workManager = (x2.s_2) target;
				var id = (UUID) extra;
				
				c0_2 workDatabase = workManager.g;
				
				workDatabase.b();
				try
				{
					String workId = id.toString();
					f3.g_2.a(workManager, workId);
					// o() is reached only when f3.g_2.a returns normally; f() runs in finally, so
					// it runs even when that call throws.
					workDatabase.o();
				}
				finally
				{
					workDatabase.f();
				}
				
				// Runs only after the block above completed without an exception.
				x2.h_2.b(workManager.f, workManager.g, workManager.i);
				
				return l9.n.a;
			}
		}
	}
}
