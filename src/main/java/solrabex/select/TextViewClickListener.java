/*
 * Click handler shared by the three field texts and the select button, with kind choosing the
 * role: 0 for departments, 1 for activity types, 2 for fiscal years, and any other value submits.
 * Each picker first checks every level above it in the department tree. It opens a single-choice
 * dialog only when its own list has entries, passing the current index as the checked item and a
 * DialogSelectListener of the matching kind. The submit path builds a FinancialSelection from the
 * chosen indices and starts a SubmitTask that reports to the fragment's requestCallback.
 */
package solrabex.select;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.network.ProgressPolicy;
import submit.SubmitTask;

import java.util.ArrayList;
import java.util.List;

public final class TextViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectInitialDataFragment fragment;

    public TextViewClickListener(SelectInitialDataFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                List list = fragment.departments;
                if (list != null && !list.isEmpty()) {
                    // The department dialog pairs with listener kind 0.
                    fragment.showSingleChoiceDialog(SelectInitialDataFragment.toCharSequences(fragment.departments), "tag_financial_departments_dialog", fragment.departmentIndex, new DialogSelectListener(fragment, 0));
                }
                return;
            }
            case 1: {
                List list = fragment.departments;
                if (list != null && !list.isEmpty()) {
                    int departmentIndex = fragment.departmentIndex;
                    // This bounds check rejects a -1 or out-of-range department index before its
                    // types are read.
                    if (departmentIndex >= 0 && departmentIndex < fragment.departments.size()) {
                        ArrayList activityTypes = ((FinancialDepartment) fragment.departments.get(fragment.departmentIndex)).activityTypes;
                        if (activityTypes != null && !activityTypes.isEmpty()) {
                            // Activity types use listener kind 2, because the listener treats kind
                            // 1 as fiscal years.
                            fragment.showSingleChoiceDialog(SelectInitialDataFragment.toCharSequences(activityTypes), "tag_financial_activity_types_dialog", fragment.activityTypeIndex, new DialogSelectListener(fragment, 2));
                        }
                    }
                }
                return;
            }
            case 2: {
                List list = fragment.departments;
                if (list != null && !list.isEmpty()) {
                    int departmentIndex = fragment.departmentIndex;
                    if (departmentIndex >= 0 && departmentIndex < fragment.departments.size()) {
                        ArrayList activityTypes = ((FinancialDepartment) fragment.departments.get(fragment.departmentIndex)).activityTypes;
                        if (activityTypes != null && !activityTypes.isEmpty()) {
                            int activityTypeIndex = fragment.activityTypeIndex;
                            // Same bounds check for the activity type index before its fiscal
                            // years are read.
                            if (activityTypeIndex >= 0 && activityTypeIndex < activityTypes.size()) {
                                ArrayList fiscalYears = ((FinancialActivityType) activityTypes.get(fragment.activityTypeIndex)).fiscalYears;
                                if (fiscalYears != null && !fiscalYears.isEmpty()) {
                                    // Fiscal years use listener kind 1.
                                    fragment.showSingleChoiceDialog(SelectInitialDataFragment.toCharSequences(fiscalYears), "tag_fiscal_years_dialog", fragment.fiscalYearIndex, new DialogSelectListener(fragment, 1));
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // No range checks are done here; the button is only enabled by
                    // updateSelectButton once all three indices are set.
                    FinancialDepartment department = (FinancialDepartment) fragment.departments.get(fragment.departmentIndex);
                    FinancialActivityType activityType = (FinancialActivityType) ((FinancialDepartment) fragment.departments.get(fragment.departmentIndex)).activityTypes.get(fragment.activityTypeIndex);
                    FiscalYear fiscalYear = (FiscalYear) ((FinancialActivityType) ((FinancialDepartment) fragment.departments.get(fragment.departmentIndex)).activityTypes.get(fragment.activityTypeIndex)).fiscalYears.get(fragment.fiscalYearIndex);
                    FinancialSelection solraBex = new FinancialSelection();
                    // The same fixed softwareGuid that DataLoadTask sends in its configuration
                    // queries.
                    solraBex.softwareGuid = "c27421b8-0f80-4e67-8fec-d49cec05a251";
                    String departmentGuid = department.guid;
                    String departmentName = department.name;
                    // The department and activity type are copied with only guid and name, so
                    // their child lists are not submitted; the fiscal year object has no children
                    // and is used directly.
                    FinancialDepartment financialDepartment = new FinancialDepartment();
                    financialDepartment.guid = departmentGuid;
                    financialDepartment.name = departmentName;
                    solraBex.department = financialDepartment;
                    String activityTypeGuid = activityType.guid;
                    String name = activityType.name;
                    FinancialActivityType financialActivityType = new FinancialActivityType();
                    financialActivityType.guid = activityTypeGuid;
                    financialActivityType.name = name;
                    solraBex.activityType = financialActivityType;
                    solraBex.fiscalYear = fiscalYear;
                    // The activity is passed twice, as in FinancialSelection.submitSelection, and
                    // 2 is the request kind given to SubmitTask, like the kind argument there.
                    new SubmitTask(solraBex, activity, ProgressPolicy.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, activity, fragment.requestCallback, 2).execute();
                }
                return;
            }
        }
    }
}
