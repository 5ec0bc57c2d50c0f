package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of a JSON POST that keeps what is needed to resend it after a redirect.
 */
public final class ExecutorCallback implements Response.ErrorListener {
    public final Object provider;
    public final Object scope;
    public final Object key;
    public final Object target;
    public final Object source;

    public ExecutorCallback(Class responseClass, Object body, NetworkHandler errorListener, NetworkHandler resultCallback, AuthSession factory) {
        this.target = factory;
        this.source = errorListener;
        this.provider = body;
        this.scope = responseClass;
        this.key = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        AuthSession factory = (AuthSession)this.target;
        NetworkHandler errorListener = (NetworkHandler)this.source;
        Class responseClass = (Class)this.scope;
        NetworkHandler resultCallback = (NetworkHandler)this.key;
        // On error, the same body, response class and listeners are passed so onRequestError can
        // resend the POST.
        ModelConsumer consumer = new ModelConsumer(responseClass, this.provider, resultCallback, errorListener, factory);
        AuthSession.handleRedirect(errorResponse, errorListener, consumer);
    }
}
