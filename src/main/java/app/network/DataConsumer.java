package app.network;

import i3.p_2;
import i3.q_2;

import r0.a_2;

/**
 * Resends a string-returning POST to the URL received in accept with the original body.
 */
public final class DataConsumer implements a_2 {
    public final RequestFactory factory;
    public final Object object;
    public final q_2 callback;
    public final p_2 listener;

    public DataConsumer(p_2 errorListener, q_2 resultCallback, Object object, RequestFactory factory) {
        this.factory = factory;
        this.object = object;
        this.callback = resultCallback;
        this.listener = errorListener;
    }

    @Override
    public final void accept(Object obj) {
        p_2 listenerCopy = this.listener;
        // The retry uses the same body and listeners as the failed call.
        factory.postForString(
            ((String)obj),
            object,
             callback,
            listenerCopy
        );
    }
}
