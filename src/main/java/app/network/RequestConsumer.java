package app.network;

import i3.p_2;
import i3.q_2;

import r0.a_2;

/**
 * Resends a GET to the URL received in accept with the original response class, callbacks, cache
 * flag and method.
 */
public final class RequestConsumer implements a_2 {
    public final RequestFactory factory;
    public final Class responseClass;
    public final q_2 callback;
    public final p_2 listener;
    public final boolean shouldCache;
    public final int method;

    public RequestConsumer(int method, p_2 listener, q_2 callback, Class responseClass, RequestFactory requestFactory, boolean shouldCache) {
        this.factory = requestFactory;
        this.responseClass = responseClass;
        this.callback = callback;
        this.listener = listener;
        this.shouldCache = shouldCache;
        this.method = method;
    }

    @Override
    public final void accept(Object obj) {
        // The argument order differs from the constructor: callback precedes listener.
        factory.sendGet(
                ((String)obj),
                responseClass,
                callback,
                listener,
                shouldCache,
                method
        );
    }
}
