/*
 * Handles the keyboard action key in two dialogs, picked by kind. Kind 0 validates barcode text
 * from an EditTextDialogFragment and delivers it, and any other kind submits a
 * StocktakingCountDialogFragment's count. Both branches mirror the matching click handlers and act
 * only on IME_ACTION_DONE.
 */
package app.dispatch;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.stocktaking.StocktakingCountDialogFragment;
import app.ui.UiUtils;

public final class EditorActionDispatchListener implements TextView.OnEditorActionListener {
    // selects which handler runs for the target
    public final int kind;
    public final androidx.fragment.app.DialogFragment target;

    public EditorActionDispatchListener(androidx.fragment.app.DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                final EditTextDialogFragment fragment = (EditTextDialogFragment) this.target;
                // Returning true marks Done as handled, even when the error is shown and the
                // dialog stays open. Any other action id returns false and is left to the system's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String barcodeString = fragment.getBarcodeText();
                    if (fragment.requiresInput && TextUtils.isEmpty(barcodeString)) {
                        fragment.textLayout.setError(fragment.errorText);
                    } else {
                        fragment.getActivity();
                        UiUtils.hideKeyboard(fragment.editText);

                        if (fragment.navigationListener != null) {
                            barcodeString = fragment.getBarcodeText();
                            fragment.navigationListener.fragment.onBarcodeRead(barcodeString);
                        }
                        fragment.dialog.dismiss();
                    }
                    return true;
                }

                return false;
            }
            default: {
                final StocktakingCountDialogFragment self = (StocktakingCountDialogFragment) this.target;
                // Done submits the count and consumes the event. Any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    self.submitCount();
                    return true;
                }
                return false;
            }
        }
    }
}
