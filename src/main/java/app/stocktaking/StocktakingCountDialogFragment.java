/*
 * Shows a dialog for entering the counted quantity of one stocktaking item and hands the value to
 * ItemCountUpdateTask. parentFragment and stocktakingItem must be set before the dialog is
 * created, since onCreateDialog reads the item and submitCount reads the parent. submitCount
 * checks and parses the text, starts the update and closes the dialog. Closing the dialog in any
 * way then resumes barcode result delivery on the parent's scanner.
 */
package app.stocktaking;

import app.dispatch.DialogShowListener;
import app.dispatch.EditorActionDispatchListener;
import app.dispatch.FieldTextWatcher;
import inventory.stocktaking.ItemAndDetail;
import inventory.stocktaking.ItemBarcode;
import inventory.stocktaking.ItemCountUpdateTask;
import inventory.stocktaking.ItemValueUpdate;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltetec.didgah.barcodefragment.BarcodeFragment;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StocktakingCountDialogFragment
    extends DialogFragment {

    public AlertDialog dialog;
    public StocktakingFragment parentFragment;
    public ItemAndDetail stocktakingItem;
    public TextView itemTitleView;
    public TextView measureUnitView;
    public EditText countEditText;
    public TextView errorView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        @SuppressLint("InflateParams")
        final View view = View.inflate(this.getActivity(),
            R.layout.fragment_stocktaking_count_dialog, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity())
            .setView(view)
            .setPositiveButton(R.string.fragment_stocktaking_count_dialog__button_positive, null)
            .setNegativeButton(R.string.fragment_stocktaking_count_dialog__button_negative, null);

        this.itemTitleView = view.findViewById(
            R.id.fragment_stocktaking_count_dialog__text_view_item_title);

        this.measureUnitView = view.findViewById(
            R.id.fragment_stocktaking_count_dialog__text_view_measure_unit);

        final TextView labelFullCode = view.findViewById(
            R.id.fragment_stocktaking_count_dialog__label_text_view_full_code_selected);

        this.countEditText = view.findViewById(
            R.id.fragment_stocktaking_count_dialog__edit_text_count);

        this.errorView = view.findViewById(
            R.id.fragment_stocktaking_count_dialog__text_view_error);

        // The full-code label appears only when the item detail has no barcode.
        labelFullCode.setVisibility(
            this.stocktakingItem.detail.barcode == null ? View.VISIBLE : View.GONE);

        this.countEditText.addTextChangedListener(new FieldTextWatcher(3, this));
        this.countEditText.setOnEditorActionListener(new EditorActionDispatchListener(this, 1));

        this.itemTitleView.setText(this.stocktakingItem.item.itemTitle);
        this.measureUnitView.setText(this.stocktakingItem.item.measurementUnitTitle);

        // A negative count means nothing has been entered yet, so the field starts empty;
        // otherwise the count is formatted with up to ten decimals and no trailing zeros, for
        // example 3.0 as "3" and 2.25 as "2.25".
        if (this.stocktakingItem.detail.count >= 0.0) {
            // Locale.US symbols keep the decimal separator a dot, which Double.parseDouble in
            // submitCount can read back.
            this.countEditText.setText(new DecimalFormat("#.##########", new DecimalFormatSymbols(Locale.US))
                .format(this.stocktakingItem.detail.count));
        } else {
            this.countEditText.setText("");
        }
        // Selecting the existing text lets new input replace it at once.
        this.countEditText.selectAll();

        this.dialog = builder.create();
        this.dialog.setOnShowListener(new DialogShowListener(this, 3));
        return this.dialog;
    }

    /**
     * Empty text shows the error and keeps the dialog open; text that Double.parseDouble rejects,
     * such as "1,5", does the same through the catch block.
     */
    public void submitCount() {
        if (TextUtils.isEmpty(this.countEditText.getText())) {
            this.errorView.setVisibility(View.VISIBLE);
        } else {
            try {
                final StocktakingFragment fragment = this.parentFragment;
                final ItemAndDetail item = this.stocktakingItem;
                final double count = Double.parseDouble(this.countEditText.getText().toString());
                // If the parent is no longer attached, no update starts, but the dialog is still
                // dismissed and the entry is lost.
                if (fragment.getActivity() != null) {
                    final Application application = fragment.getActivity().getApplication();
                    final StocktakingItemCallback callback = fragment.resultListener;
                    final ItemBarcode detail = item.detail;
                    // The same ItemValueUpdate object is passed twice to the task, as listener and
                    // as result handler, and carries the item, the new count and the parent's
                    // result listener.
                    final ItemValueUpdate update = new ItemValueUpdate(item, count, callback);
                    new ItemCountUpdateTask(detail, (BaseApplication) application, update,
                        application, count, update).start();
                }
                final AppCompatDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (final Exception e) {
                this.errorView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps parentFragment and stocktakingItem across configuration
        // changes, since neither is saved in the bundle.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        Bundle savedInstanceState) {

        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            // A touch outside the dialog cancels it, which also ends in onDismiss.
            dialog.setCanceledOnTouchOutside(true);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final StocktakingFragment parentFragment = this.parentFragment;
        if (parentFragment != null) {
            final BarcodeFragment fragment = parentFragment.barcodeFragment;
            if (fragment != null) {
                // Barcode results are delivered again once the dialog closes, whether by submit,
                // cancel or an outside touch.
                fragment.setResultDeliveryPaused(false);
            }
        }
    }

}
