package app.network;

import com.jaltetec.didgah.common.configuration.StandardRequestSender;

import i3.p_2;
import i3.s_2;

import ia.t_2;
import ia.x0_2;
import ia.x_2;
import ia.z_2;

/**
 * Callback with two roles: kinds 0 and 1 retry a failed request after onRequestError, kind 2
 * bridges a coroutine block to a future completer.
 */
public final class SignatureCallback implements p_2, s.j_2 {
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object second;

    public SignatureCallback(RequestFactory factory, NetworkHandler errorListener, NetworkHandler resultCallback, int kind) {
        this.kind = kind;
        this.owner = factory;
        this.input = errorListener;
        this.second = resultCallback;
    }

    public SignatureCallback(p9.h_2 context, x_2 start, z9.p_2 block) {
        super();
        this.kind = 2;
        this.owner = context;
        this.input = start;
        // The block is stored by cast, so it must also be an r9.h_2.
        this.second = (r9.h_2)block;
    }

    @Override
    public Object f(s.i_2 completer) {
        p9.h_2 context = (p9.h_2)this.owner;
        x_2 start = (x_2)this.input;
        r9.h_2 block = (r9.h_2)this.second;
        x0_2 job = (x0_2)context.s(t_2.p);
        // Cancelling the future runs the action built around the job taken from the context.
        androidx.activity.d_2 cancelAction = new androidx.activity.d_2(21, job);
        w2.k_2 executor = w2.k_2.INSTANCE;
        s.h_2 future = completer.c;
        if(future != null) {
            future.a(cancelAction, executor);
        }

        return z_2.o(z_2.b(context), null, start, new a3.i_2((z9.p_2)block, completer, null), 1);
    }

    @Override
    public void b(s_2 errorResponse) {
        switch(this.kind) {
            // Kind 0 retries as a string GET for StandardRequestSender callers; other kinds retry
            // as a POST for NetworkHandlers.
            case 0: {
                RequestFactory factory = (RequestFactory)this.owner;
                StandardRequestSender errorListener = (StandardRequestSender)this.input;
                StandardRequestSender resultCallback = (StandardRequestSender)this.second;
                // The consumer gets its kind flipped: request kind 0 maps to consumer kind 1 and
                // back.
                RequestFactory.onRequestError(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 1));
                return;
            }
            default: {
                RequestFactory factory = (RequestFactory)this.owner;
                NetworkHandler errorListener = (NetworkHandler)this.input;
                NetworkHandler resultCallback = (NetworkHandler)this.second;
                RequestFactory.onRequestError(errorResponse, errorListener, new ConfigConsumer(factory, resultCallback, errorListener, 0));
                return;
            }
        }
    }
}
