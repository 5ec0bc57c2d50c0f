/*
 * Fills the barcode field from a scanner broadcast, but only while the fragment is in
 * barcode-reader mode: it pulls the decoded result from the fragment's scan manager and shows its
 * text.
 */
package app.stocktaking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import device.common.DecodeResult;

public final class BarcodeResultReceiver extends BroadcastReceiver {

    public final StocktakingFragment fragment;

    public BarcodeResultReceiver(StocktakingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final StocktakingFragment fragment = this.fragment;

        if (fragment.readerMode != StocktakingFragment.ReaderMode.BARCODE_READER)
            return;

        try {
            DecodeResult decodeResult = new DecodeResult();
            fragment.scanManager.aDecodeGetResult(decodeResult);

            EditText barcodeText = fragment.barcodeEditText;
            barcodeText.setSelection(barcodeText.getText().length());
            barcodeText.setText(decodeResult.toString());
            // Placing the cursor after the new text lets typed input continue at the end of the
            // scanned value.
            barcodeText.setSelection(barcodeText.getText().length());
        } catch (Exception ignored) {

        }
    }
}
