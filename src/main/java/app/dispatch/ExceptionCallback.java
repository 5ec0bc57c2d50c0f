package app.dispatch;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.account.SessionListener;
import app.errors.ServerErrorHandler;
import async.OperationException;
import logging.AppLogger;
import update.DialogState;

/**
 * BaseActivity's listener for its background work: the update check (a newer version shows the
 * update dialog; a failed check is only logged, so an offline start is not interrupted) and the
 * upgrade of an old account (done: restart from initial data; failed: the server error dialog).
 */
public final class ExceptionCallback implements DialogState.UpdateCallback, SessionListener {

    /**
     * The screen every answer acts on, held for as long as this callback lives.
     */
    public final BaseActivity activity;

    public ExceptionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppUpdateReceived(int requestCode, DialogState state) {
        // requestCode is ignored: every update answer shows the same dialog.
        activity.showAppUpdateDialog(state);
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        // The request code is appended to the log tag so that calls can be told apart.
        AppLogger.getInstance().logError("BaseActivity$ExceptionCallback.onExceptionOccurred():" + requestCode, exception);
    }

    @Override
    public void onSuccess() {
        activity.restartToInitialData();
    }

    @Override
    public void onError(OperationException exception) {
        // A new handler is made for each error, and the tag names this callback as the source.
        new ServerErrorHandler().handle(activity, exception, "BaseActivity$ExceptionCallback.onError()");
    }
}
