package callback;

import async.ErrorListener;

import solrabex.select.FinancialSelection;

/**
 * Receives the financial selection steps: a selection read from the server or the store, and the
 * submit of a selection to the server session, which the caller's request then follows.
 */
public abstract class SelectionRequestCallback implements ErrorListener {
    /**
     * Set only by the constructor. Both events below have empty defaults, so a subclass overrides
     * only the steps it waits for.
     */
    public final int type;

    public SelectionRequestCallback(int type) {
        this.type = type;
    }

    /**
     * A selection to show; one read from the server carries guids only.
     */
    public void onSelection(FinancialSelection selection) {
    }

    /**
     * The server session now holds the selection; called with the submit's request code.
     */
    public void onSelectionSubmitted(int requestCode) {
    }
}
