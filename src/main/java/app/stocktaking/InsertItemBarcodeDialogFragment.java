/*
 * Builds an alert dialog that shows a formatted message above a chips field holding at most one
 * item, with a positive button and a return button. When the dialog is dismissed, it lets the
 * hosting stocktaking screen's barcode fragment deliver results again. The message field must be
 * set before the dialog is created because it is formatted into the text. scannerHost must be set
 * before the dialog is dismissed.
 */
package app.stocktaking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dispatch.DialogShowListener;
import app.stockcontrol.StockControlChipCallback;

import com.jaltetec.didgah.barcodefragment.BarcodeFragment;
import com.jaltetec.didgah.chipsview.ChipsAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.inventory.R;

import stocktaking.actions.FragmentCallback;
import stocktaking.actions.ServerErrorHandler;

import java.util.ArrayList;

public class InsertItemBarcodeDialogFragment
extends DialogFragment {
    public final ServerErrorHandler serverErrorHandler = new ServerErrorHandler();
    public AlertDialog dialog;
    public TokenCompleteTextView itemsChipsView;
    public StocktakingCallbacks scannerHost;
    public String message;
    public final FragmentCallback callback = new FragmentCallback(this, 2);
    public long itemId;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        View view = View.inflate(this.getActivity(), R.layout.dialog_fragment_insert_item_barcode, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
        builder.setView(view);
        // No click listeners are set on the buttons here; the show listener installed below is
        // constructed with this fragment instead.
        builder.setPositiveButton(R.string.dialog_fragment_insert_item_barcode__button_positive, null);
        builder.setNegativeButton(R.string.dialog__negative_button_title_return, null);
        this.itemsChipsView = view.findViewById(R.id.dialog_fragment_insert_item_barcode__chips_items);
        ((TextView)view.findViewById(R.id.dialog_fragment_insert_item_barcode__text_view_message)).setText(this.getString(R.string.dialog_fragment_insert_item_barcode__message, this.message));
        // The adapter starts with an empty suggestion list and takes the chips view's own chip
        // config, so both use the same configuration.
        ChipsAdapter chipsAdapter = new ChipsAdapter(this.itemsChipsView.getContext(), new ArrayList(), true);
        chipsAdapter.chipsConfig = this.itemsChipsView.chipsConfig;
        this.itemsChipsView.setAdapter(chipsAdapter);
        // A token limit of one lets the field hold a single item, and a threshold of 2 is the
        // typed length at which suggestions start.
        this.itemsChipsView.setTokenLimit(1);
        this.itemsChipsView.setThreshold(2);
        this.itemsChipsView.setTokenListener(new StockControlChipCallback(this, 2));
        this.dialog = builder.create();
        this.dialog.setOnShowListener(new DialogShowListener(this, 2));
        return this.dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps this fragment object, with fields such as message and
        // itemId, across configuration changes instead of recreating it.
        this.setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Tapping outside the dialog cancels it, which also leads to onDismiss below.
            dialog.setCanceledOnTouchOutside(true);
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // scannerHost must be non-null and a StocktakingFragment here, otherwise this cast or the
        // field access throws.
        BarcodeFragment barCodeScannerFragment = ((StocktakingFragment)this.scannerHost).barcodeFragment;
        if (barCodeScannerFragment != null) {
            // A host without a barcode fragment is skipped; otherwise its result delivery is
            // switched back on once the dialog is gone.
            barCodeScannerFragment.setResultDeliveryPaused(false);
        }
    }
}
