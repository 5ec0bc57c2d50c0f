/*
 * Base for background jobs. start hands the work to the executor, performInBackground runs there,
 * and the result or any exception is delivered on the handler. The request code identifies the job
 * to the error listener.
 */
package async;

import android.os.Handler;

import com.jaltetec.didgah.common.BaseApplication;

import java.io.IOException;
import java.util.concurrent.Executor;

public abstract class AsyncOperation {
    public final ErrorListener listener;
    public final int requestCode;
    public final Executor executor;
    public final Handler handler;

    public AsyncOperation(ErrorListener errorListener, int requestCode, Executor executor, Handler handler) {
        this.listener = errorListener;
        this.requestCode = requestCode;
        this.executor = executor;
        this.handler = handler;
    }

    public AsyncOperation(BaseApplication application, ErrorListener errorListener, int requestCode) {
        // Takes the application's shared executor and mainHandler, so every operation built this
        // way shares them.
        this(errorListener, requestCode, application.executor, application.mainHandler);
    }

    public abstract void deliverResult();

    public final void start() {
        this.executor.execute(new AsyncRunner(this, 0));
    }

    public abstract void performInBackground()
    throws IOException, InterruptedException;
}
