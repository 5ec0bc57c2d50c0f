package app.dispatch;

import com.jaltetec.didgah.common.ui.BaseActivity;

import update.DialogState;

/**
 * What the app-update dialog's buttons act on: the screen that showed it and the update shown.
 */
public final class DialogHolder {
    public final int kind;
    public final BaseActivity activity;
    public final DialogState state;

    /**
     * All three fields are final. kind is stored as given and is not checked.
     */
    public DialogHolder(int kind, BaseActivity activity, DialogState state) {
        this.kind = kind;
        this.activity = activity;
        this.state = state;
    }
}
