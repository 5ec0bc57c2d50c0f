package solrabex.select;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * kind says which level the dialog sets: 0 department, 1 fiscal year, and any other value activity
 * type.
 */
public final class DialogSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SelectInitialDataFragment fragment;

    public DialogSelectListener(SelectInitialDataFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // Changing the department always resets the levels below it: the first activity type
            // is chosen, or both levels are cleared when there are none.
            case 0:
                SelectInitialDataFragment selectInitialDataFragment = fragment;
                selectInitialDataFragment.departmentIndex = which;
                FinancialDepartment financialDepartment = (FinancialDepartment) selectInitialDataFragment.departments.get(which);
                selectInitialDataFragment.departmentText.setText(financialDepartment.name);
                ArrayList activityTypes = financialDepartment.activityTypes;
                if (activityTypes == null || activityTypes.isEmpty()) {
                    // -1 marks a level as unchosen and keeps the select button disabled.
                    selectInitialDataFragment.fiscalYearIndex = -1;
                    selectInitialDataFragment.activityTypeIndex = -1;
                    selectInitialDataFragment.activityTypeText.setText("");
                    selectInitialDataFragment.fiscalYearText.setText("");
                    selectInitialDataFragment.updateSelectButton();
                } else {
                    selectInitialDataFragment.selectActivityType(0);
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
