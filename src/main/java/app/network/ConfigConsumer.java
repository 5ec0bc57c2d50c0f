package app.network;

import com.jaltetec.didgah.common.configuration.StandardRequestSender;

import r0.a_2;

/**
 * Resends a request to the URL handed to accept; kind 0 posts for NetworkHandlers, other kinds GET
 * a string for StandardRequestSender.
 */
public final class ConfigConsumer implements a_2 {
    public final int kind;
    public final RequestFactory factory;
    public final NetworkHandler listener;
    public final NetworkHandler errorListener;

    public ConfigConsumer(RequestFactory requestFactory, NetworkHandler listener, NetworkHandler errorListener, int kind) {
        this.kind = kind;
        this.factory = requestFactory;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind other than 0 requires both listeners to be StandardRequestSender, or the cast
        // fails.
        switch(this.kind) {
            case 0:
                this.factory.post(((String)obj), this.listener, this.errorListener);
                return;
            default:
                this.factory.getString(((String)obj), ((StandardRequestSender)this.listener), ((StandardRequestSender)this.errorListener));
        }
    }
}
