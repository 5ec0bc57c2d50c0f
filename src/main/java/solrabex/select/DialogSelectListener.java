/*
 * Handles a pick in one of the fragment's single-choice dialogs: kind 0 picks a department, kind 1
 * a fiscal year and any other kind an activity type. Each branch stores the choice and then
 * dismisses the dialog.
 */
package solrabex.select;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DialogSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SelectInitialDataFragment fragment;

    public DialogSelectListener(SelectInitialDataFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // A new department resets the levels below it. If it has activity types, the first
                // one is chosen, which in turn picks that type's last fiscal year. If it has none,
                // both lower indices become -1 and their texts clear, which disables the select
                // button.
                fragment.departmentIndex = which;
                FinancialDepartment financialDepartment = (FinancialDepartment) fragment.departments.get(which);
                fragment.departmentText.setText(financialDepartment.name);
                ArrayList activityTypes = financialDepartment.activityTypes;
                if (activityTypes == null || activityTypes.isEmpty()) {
                    fragment.fiscalYearIndex = -1;
                    fragment.activityTypeIndex = -1;
                    fragment.activityTypeText.setText("");
                    fragment.fiscalYearText.setText("");
                    fragment.updateSelectButton();
                } else {
                    fragment.selectActivityType(0);
                }
                dialog.dismiss();
                return;
            case 1:
                fragment.selectFiscalYear(which);
                dialog.dismiss();
                return;
            default:
                fragment.selectActivityType(which);
                dialog.dismiss();
        }
    }
}
