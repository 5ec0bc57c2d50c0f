/*
 * Holds everything needed to repeat a GET and replays it through AuthSession.enqueueGet once
 * accept supplies a URL as a String. ResponseCallback builds one on each error and hands it to
 * AuthSession.handleRedirect, so the retry keeps the first request's listeners and settings.
 */
package app.network;

import androidx.core.util.Consumer;

import com.android.volley.Response;

/**
 * Resends a GET to the URL received in accept with the original response class, callbacks,
 * redirect flag and timeout.
 */
public final class RequestConsumer implements Consumer {
    public final AuthSession factory;
    public final Class responseClass;
    public final Response.Listener callback;
    public final Response.ErrorListener listener;
    public final boolean hasRedirect;
    public final int timeout;

    public RequestConsumer(int timeout, Response.ErrorListener listener, Response.Listener callback, Class responseClass, AuthSession requestFactory, boolean hasRedirect) {
        this.factory = requestFactory;
        this.responseClass = responseClass;
        this.callback = callback;
        this.listener = listener;
        this.hasRedirect = hasRedirect;
        this.timeout = timeout;
    }

    @Override
    public final void accept(Object obj) {
        // Argument order must match enqueueGet: the constructor takes timeout first, while this
        // call passes it last, after the redirect flag.
        factory.enqueueGet(
                ((String)obj),
                responseClass,
                callback,
                listener,
                hasRedirect,
                timeout
        );
    }
}
