/*
 * A one-shot Runnable that moves an operation between threads. AsyncOperation.start queues it with
 * mode 0, and on success it posts a new runner with mode 1 to deliver the result.
 */
package async;

import android.os.Handler;

public final class AsyncRunner
implements Runnable {
    public final int mode;
    public final AsyncOperation operation;

    public AsyncRunner(AsyncOperation asyncOperation, int mode) {
        this.mode = mode;
        this.operation = asyncOperation;
    }

    // Mode 0 does the work on the executor and posts mode 1, which delivers the result on the handler's thread.
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.operation.deliverResult();
                return;
            }
            case 0: 
        }
        AsyncOperation asyncOperation = this.operation;
        Handler handler = asyncOperation.handler;
        try {
            asyncOperation.performInBackground();
            handler.post(new AsyncRunner(asyncOperation, 1));
            return;
        }
        catch (Exception exception) {
            // Any exception from the background work skips deliverResult. The listener gets it
            // wrapped in OperationException, with the operation's request code, also on the
            // handler's thread.
            handler.post(() -> asyncOperation.listener.onExceptionOccurred(asyncOperation.requestCode, new OperationException(exception)));
            return;
        }
    }
}
