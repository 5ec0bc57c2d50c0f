package app.network;

import i3.p_2;
import i3.q_2;
import i3.s_2;

/**
 * Error listener for GET requests that keeps everything needed to resend the same request.
 */
public final class ResponseCallback implements p_2 {
    public final RequestFactory factory;
    public final int method;
    public final p_2 listener;
    public final Class responseClass;
    public final q_2 callback;
    public final boolean shouldCache;

    public ResponseCallback(int method, p_2 listener, q_2 callback, Class responseClass, RequestFactory factory, boolean shouldCache) {
        super();
        this.factory = factory;
        this.listener = listener;
        this.responseClass = responseClass;
        this.callback = callback;
        this.shouldCache = shouldCache;
        this.method = method;
    }

    /**
     * All fields are passed to a RequestConsumer so a retry uses the same method, class and cache
     * flag.
     */
    @Override
    public final void b(s_2 errorResponse) {
        int method = this.method;
        p_2 listener = this.listener;
        q_2 callback = this.callback;
        Class responseClass = this.responseClass;
        RequestFactory factory = this.factory;
        boolean shouldCache = this.shouldCache;
        RequestConsumer consumer = new RequestConsumer(method, listener, callback, responseClass, factory, shouldCache);
        RequestFactory.onRequestError(errorResponse, listener, consumer);
    }
}
