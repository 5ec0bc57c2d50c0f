/*
 * Resends a JSON POST to the URL given to accept. It reuses the body, the response class and both
 * NetworkHandlers through AuthSession.postJson. ExecutorCallback builds it so that
 * AuthSession.handleRedirect can call it with a new URL.
 */
package app.network;

import androidx.core.util.Consumer;

public final class ModelConsumer implements Consumer {
    public final AuthSession factory;
    public final Object object;
    public final Class clazz;
    public final NetworkHandler callback;
    public final NetworkHandler listener;

    public ModelConsumer(Class responseClass, Object body, NetworkHandler callback, NetworkHandler listener, AuthSession requestFactory) {
        this.factory = requestFactory;
        this.object = body;
        this.clazz = responseClass;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        factory.postJson(
                ((String)obj),
                object,
                clazz,
                callback,
                listener
        );
    }
}
