package app.dispatch;

import async.OperationException;

/**
 * Server error dialog; it keeps the exception it shows, so its buttons can be bound again after
 * the dialog is recreated.
 */
public class ErrorDialogFragment extends AlertDialogFragment {
    /**
     * Public and mutable; null until someone assigns it.
     */
    public OperationException exception;
}
