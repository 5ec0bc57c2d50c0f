/*
 * Screen where the user picks a department, then one of its activity types, then one of that
 * type's fiscal years, from the tree held in departments. Three index fields point into that tree
 * and are kept in step by selectActivityType, selectFiscalYear and the dialog listeners.
 * restoreSelection positions the indices from initialData once the list is present. The select
 * button is enabled only while all three indices are set, and finishWithResult ends the activity
 * either with RESULT_OK or after starting MainActivity.
 */
package solrabex.select;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dispatch.AlertDialogFragment;
import app.ui.support.MultiTargetWrapper;
import stocktaking.actions.DataCallback;
import stocktaking.actions.FragmentCallback;
import stocktaking.actions.RequestCallback;
import stocktaking.actions.ServerErrorHandler;

import com.jaltetec.didgah.inventory.MainActivity;
import com.jaltetec.didgah.inventory.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectInitialDataFragment extends Fragment {
    public boolean isCreated;
    public View rootView;
    public ServerErrorHandler errorHandler;
    public View contentView;
    public CircularProgressIndicator progressBar;
    public TextView departmentText;
    public TextView activityTypeText;
    public TextView fiscalYearText;
    public Button selectButton;
    /**
     * Raw list of FinancialDepartment; each department's activityTypes holds
     * FinancialActivityType, and each activity type's fiscalYears holds FiscalYear.
     */
    public List departments;
    public FinancialSelection initialData;
    /**
     * -1 means nothing is chosen at that level; a lower index is only meaningful together with the
     * indices above it.
     */
    public int departmentIndex = -1;
    public int activityTypeIndex = -1;
    public int fiscalYearIndex = -1;
    public boolean loading;
    /**
     * Read from the key_is_opened_for_edit argument, and decides how finishWithResult leaves the
     * screen.
     */
    public boolean openedForEdit;
    public final MultiTargetWrapper resultCallback = new MultiTargetWrapper(13, this);
    public final RequestCallback requestCallback = new RequestCallback(this, 1);
    public final DataCallback dataCallback = new DataCallback(this, 1);
    public final FragmentCallback errorCallback = new FragmentCallback(this, 1);

    /**
     * Does nothing when the fragment is detached. In edit mode the activity result is RESULT_OK;
     * otherwise MainActivity is launched. Either way the activity then finishes.
     */
    public static void finishWithResult(SelectInitialDataFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.openedForEdit) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        }
        fragment.getActivity().finish();
    }

    /**
     * Finds last in items through its guid-based equals; when it is missing or null, returns the
     * first index if fallbackToFirst is set and the last otherwise. Example: three fiscal years
     * and no stored year give 2. A null or empty list gives -1.
     */
    public static int findIndex(Serializable last, List items, boolean fallbackToFirst) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        if (last == null) {
            return fallbackToFirst ? 0 : items.size() - 1;
        }
        int index = items.indexOf(last);
        if (index >= 0) {
            return index;
        }
        return fallbackToFirst ? 0 : (items.size() - 1);
    }

    public static CharSequence[] toCharSequences(List list) {
        CharSequence[] result = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The label is the item's name, so an item with a null name yields a null entry.
            result[i] = list.get(i).toString();
        }
        return result;
    }

    public final void updateSelectButton() {
        selectButton.setEnabled(departmentIndex >= 0 && activityTypeIndex >= 0 && fiscalYearIndex >= 0);
    }

    /**
     * departmentIndex must already be valid. Choosing a type moves the fiscal year to the last one
     * in its list, for example index 2 of three years, or clears it when the type has none.
     */
    public final void selectActivityType(int index) {
        activityTypeIndex = index;
        FinancialActivityType type = (FinancialActivityType) ((FinancialDepartment) departments.get(departmentIndex)).activityTypes.get(activityTypeIndex);
        activityTypeText.setText(type.name);
        ArrayList fiscalYears = type.fiscalYears;
        if (fiscalYears != null && !fiscalYears.isEmpty()) {
            selectFiscalYear(fiscalYears.size() - 1);
        } else {
            fiscalYearIndex = -1;
            fiscalYearText.setText("");
            updateSelectButton();
        }
    }

    /**
     * departmentIndex and activityTypeIndex must already be valid; index comes from a dialog
     * position or from the last-year default.
     */
    public final void selectFiscalYear(int index) {
        fiscalYearIndex = index;
        FiscalYear fiscalYear = (FiscalYear) ((FinancialActivityType) ((FinancialDepartment) departments.get(departmentIndex)).activityTypes.get(activityTypeIndex)).fiscalYears.get(fiscalYearIndex);
        fiscalYearText.setText(fiscalYear.name);
        updateSelectButton();
    }

    /**
     * The tag identifies the dialog in the activity's fragment manager; nothing is shown while the
     * fragment is detached.
     */
    public final void showSingleChoiceDialog(CharSequence[] items, String tag, int checkedItem, DialogInterface.OnClickListener callback) {
        if (getActivity() == null) {
            return;
        }
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.cancelable = true;
        dialog.items = items;
        dialog.checkedItem = checkedItem;
        dialog.itemsListener = callback;
        dialog.choiceMode = AlertDialogFragment.ItemsMode.SINGLE_CHOICE_ITEMS;
        dialog.show(getActivity().getSupportFragmentManager(), tag);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the loaded tree and indices persist; for
        // the same reason onCreateView reuses rootView.
        setRetainInstance(true);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the view kept by the retained
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_initial_data, container, false);
        }
        errorHandler = new ServerErrorHandler();
        isCreated = true;
        if (getArguments() != null) {
            openedForEdit = getArguments().getBoolean("key_is_opened_for_edit");
        }
        return rootView;
    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        contentView = view.findViewById(R.id.fragment_select_initial_data__view_content);
        progressBar = view.findViewById(R.id.fragment_select_initial_data__progress_bar);
        departmentText = view.findViewById(R.id.fragment_select_initial_data__text_view_department);
        activityTypeText = view.findViewById(R.id.fragment_select_initial_data__text_view_financial_activity_type);
        fiscalYearText = view.findViewById(R.id.fragment_select_initial_data__text_view_fiscal_year);
        selectButton = view.findViewById(R.id.fragment_select_initial_data__button_select);
        departmentText.setOnClickListener(new TextViewClickListener(this, 0));
        activityTypeText.setOnClickListener(new TextViewClickListener(this, 1));
        fiscalYearText.setOnClickListener(new TextViewClickListener(this, 2));
        selectButton.setOnClickListener(new TextViewClickListener(this, 3));
        // Runs before any data arrives, so the button starts disabled while the indices are -1.
        updateSelectButton();
        errorHandler.bindDialogButtons(getActivity());
    }

    /**
     * Departments and activity types fall back to the first entry when the stored one is absent,
     * while fiscal years fall back to the last. A level whose list is empty stops the descent.
     */
    public final void restoreSelection() {
        if (getActivity() == null) {
            return;
        }
        FiscalYear fiscalYear = null;
        FinancialSelection financialSelection = this.initialData;
        // Example: a stored department whose guid sits at position 1 of three gives 1; a guid not
        // in the list gives 0.
        int index = findIndex(financialSelection != null ? financialSelection.department : null, this.departments, true);
        this.departmentIndex = index;
        if (index >= 0) {
            this.departmentText.setText(((FinancialDepartment) this.departments.get(index)).name);
            int typeIndex = findIndex((financialSelection != null ? financialSelection.activityType : null), ((FinancialDepartment) this.departments.get(this.departmentIndex)).activityTypes, true);
            this.activityTypeIndex = typeIndex;
            if (typeIndex >= 0) {
                this.activityTypeText.setText(((FinancialActivityType) ((FinancialDepartment) this.departments.get(this.departmentIndex)).activityTypes.get(this.activityTypeIndex)).name);
                // fallbackToFirst is false here, so a missing year selects the last entry.
                fiscalYear = financialSelection != null ? financialSelection.fiscalYear : fiscalYear;
                int yearIndex = findIndex(fiscalYear, ((FinancialActivityType) ((FinancialDepartment) this.departments.get(this.departmentIndex)).activityTypes.get(this.activityTypeIndex)).fiscalYears, false);
                this.fiscalYearIndex = yearIndex;
                if (yearIndex >= 0) {
                    this.fiscalYearText.setText(((FiscalYear) ((FinancialActivityType) ((FinancialDepartment) this.departments.get(this.departmentIndex)).activityTypes.get(this.activityTypeIndex)).fiscalYears.get(this.fiscalYearIndex)).name);
                }
            }
        }
        updateSelectButton();
        // The spinner is hidden and the content revealed only here, so this must run after
        // departments is set.
        this.progressBar.hide();
        this.contentView.setVisibility(View.VISIBLE);
    }
}
