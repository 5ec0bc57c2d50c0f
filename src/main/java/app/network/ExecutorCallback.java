package app.network;

import androidx.lifecycle.b0_2;

import i3.p_2;
import i3.s_2;

import java.util.concurrent.Executor;

import w2.z_2;

/**
 * Callback with two roles chosen by constructor: an executor task feeding a future, or a retry of
 * a failed JSON POST.
 */
public final class ExecutorCallback implements p_2, s.j_2 {
    public final Object provider;
    public final Object scope;
    public final Object key;
    public final Object target;
    public final Object source;

    public ExecutorCallback(Executor executor, w2.j_2 request, String method, z9.a_2 listener, b0_2 callback) {
        this.target = executor;
        this.source = request;
        this.key = method;
        this.provider = listener;
        this.scope = callback;
    }

    /**
     * Fields are reused across roles, so target, source, key, provider and scope hold different
     * types depending on the constructor.
     */
    public ExecutorCallback(Class responseClass, Object body, NetworkHandler errorListener, NetworkHandler resultCallback, RequestFactory factory) {
        this.target = factory;
        this.source = errorListener;
        this.provider = body;
        this.scope = responseClass;
        this.key = resultCallback;
    }

    @Override
    public Object f(s.i_2 completer) {
        ((Executor)this.target).execute(new z_2((w2.j_2)this.source, (String)this.key, (z9.a_2)this.provider, (b0_2)this.scope, completer));
        // Returns a fixed marker object; the completer receives the real outcome from the task.
        return l9.n.a;
    }

    @Override
    public void b(s_2 errorResponse) {
        RequestFactory factory = (RequestFactory)this.target;
        NetworkHandler errorListener = (NetworkHandler)this.source;
        Class responseClass = (Class)this.scope;
        NetworkHandler resultCallback = (NetworkHandler)this.key;
        // On error, the same body, response class and listeners are passed so onRequestError can
        // resend the POST.
        ModelConsumer consumer = new ModelConsumer(responseClass, this.provider, resultCallback, errorListener, factory);
        RequestFactory.onRequestError(errorResponse, errorListener, consumer);
    }
}
