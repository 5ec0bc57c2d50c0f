/*
 * Callback that receives failures of asynchronous work, tagged with the request code of the job
 * that failed.
 */
package async;

public abstract interface ErrorListener {
    public abstract void onExceptionOccurred(int requestCode, OperationException exception);
}
