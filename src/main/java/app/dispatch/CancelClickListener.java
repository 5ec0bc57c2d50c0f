/*
 * Button handler that cancels the dialog in mode 0, which runs the dialog's cancel listener; any
 * other mode does nothing on click.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    private void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            dialog.cancel();
        }
    }
}
