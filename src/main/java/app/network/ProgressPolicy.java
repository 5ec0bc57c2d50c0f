/*
 * Maps each way of handling the progress dialog to three yes-or-no answers that NetworkHandler
 * asks: show it on execute, hide it on success, hide it on error.
 */
package app.network;

public enum ProgressPolicy {
    DO_NOTHING,
    DISMISS_AUTOMATICALLY,
    DISMISS_AUTOMATICALLY_ONLY_ON_OK_RESPONSE,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR,
    DISMISS_NEVER,
    DISMISS_AUTOMATICALLY_WITHOUT_SHOWING,
    DISMISS_AUTOMATICALLY_ONLY_ON_ERROR_WITHOUT_SHOWING;

    public boolean shouldHideProgressOnError() {
        // Decisions use ordinals, so reordering the constants changes behaviour; ordinals 0, 2 and
        // 4 keep the dialog after an error.
        int ordinal = this.ordinal();
        return ordinal == 0 || ordinal == 2 || ordinal == 4 ? false : true;
    }

    public boolean shouldHideProgressOnOk() {
        int ordinal = this.ordinal();
        return ordinal == 0 || ordinal == 6 || ordinal == 3 || ordinal == 4 ? false : true;
    }

    public boolean shouldShowProgress() {
        int ordinal = this.ordinal();
        // Example: DISMISS_AUTOMATICALLY_WITHOUT_SHOWING (5) shows nothing but still hides on both
        // outcomes.
        return ordinal == 0 || ordinal == 5 || ordinal == 6 ? false : true;
    }
}
