package app.lannonex.backport;

import android.os.IBinder;

/**
 * Proxy that holds the remote binder of a {@link BackportCallback}.
 */
public final class BackportCallbackBinder implements BackportCallback {
    /**
     * Set by whoever builds the proxy; asBinder returns it as-is, so null until assigned.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
