/*
 * Serializable record of one chosen department, activity type and fiscal year, plus the software
 * guid. It is either built from a server SolraBexInfoModel, which carries only guids, or filled
 * field by field. submitSelection loads the stored selection and sends it through SubmitTask.
 */
package solrabex.select;

import androidx.fragment.app.FragmentActivity;

import app.network.ProgressPolicy;
import async.OperationException;
import callback.SelectionRequestCallback;
import selectionstore.SelectionStore;
import submit.SubmitTask;

import com.jaltetec.didgah.inventory.solrabex.model.SolraBexInfoModel;

import java.io.Serializable;

public final class FinancialSelection implements Serializable {
    public String softwareGuid;
    public FinancialDepartment department;
    public FinancialActivityType activityType;
    public FiscalYear fiscalYear;

    /**
     * Only guids are copied and names stay null, so toString on these parts returns null.
     */
    public FinancialSelection(SolraBexInfoModel model) {
        softwareGuid = model.SoftwareGuid;
        String departmentGuid = model.DepartmentID;
        FinancialDepartment financialDepartment = new FinancialDepartment();
        financialDepartment.guid = departmentGuid;
        department = financialDepartment;
        String activityTypeGuid = model.FinancialActivityTypeGuid;
        FinancialActivityType financialActivityType = new FinancialActivityType();
        financialActivityType.guid = activityTypeGuid;
        activityType = financialActivityType;
        String fiscalYearGuid = model.FiscalYearDetailGuid;
        FiscalYear year = new FiscalYear();
        year.guid = fiscalYearGuid;
        fiscalYear = year;
    }

    public FinancialSelection() {
    }

    public static void submitSelection(int kind, FragmentActivity activity, SelectionRequestCallback reportListener, ProgressPolicy progressPolicy) {
        FinancialSelection solraBex = SelectionStore.load(activity);
        // When nothing is stored, the callback gets an OperationException with code -1 and no task
        // starts.
        if (solraBex == null) {
            reportListener.onExceptionOccurred(kind, new OperationException("solraBex is null.", -1));
        } else {
            new SubmitTask(solraBex, activity, progressPolicy, activity, reportListener, kind).execute();
        }
    }

    public final boolean equals(Object obj) {
        // Returns true only when all three parts are non-null and guid-equal on both sides;
        // softwareGuid and names are ignored.
        if (obj instanceof FinancialSelection) {
            FinancialSelection other = (FinancialSelection) obj;
            if (department != null && department.equals(other.department)) {
                if (activityType != null && activityType.equals(other.activityType)) {
                    if (fiscalYear != null && fiscalYear.equals(other.fiscalYear)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
