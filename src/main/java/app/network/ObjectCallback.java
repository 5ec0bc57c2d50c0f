package app.network;

import i3.p_2;
import i3.q_2;
import i3.s_2;

/**
 * Error listener for string-returning POSTs that keeps the body so the request can be resent.
 */
public final class ObjectCallback implements p_2 {
    public final RequestFactory factory;
    public final p_2 listener;
    public final Object object;
    public final q_2 callback;

    public ObjectCallback(p_2 errorListener, q_2 resultCallback, Object object, RequestFactory factory) {
        this.factory = factory;
        this.listener = errorListener;
        this.object = object;
        this.callback = resultCallback;
    }

    @Override 
    public final void b(s_2 errorResponse) {
        // The retry consumer gets the same listeners and body as the failed call.
        DataConsumer dataConsumer = new DataConsumer(
                listener,
                callback,
                object,
                factory
        );
        RequestFactory.onRequestError(
                errorResponse,
                listener,
                dataConsumer
        );
    }
}
