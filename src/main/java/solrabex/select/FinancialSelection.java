package solrabex.select;

import androidx.fragment.app.FragmentActivity;

import app.network.ProgressPolicy;
import async.OperationException;
import callback.SelectionRequestCallback;
import selectionstore.SelectionStore;
import submit.SubmitTask;

import com.jaltetec.didgah.inventory.solrabex.model.SolraBexInfoModel;

import java.io.Serializable;

/**
 * The department, activity type and fiscal year chosen for one software guid; it is stored and
 * submitted as a whole.
 */
public final class FinancialSelection implements Serializable {
    public String softwareGuid;
    public FinancialDepartment department;
    public FinancialActivityType activityType;
    public FiscalYear fiscalYear;

    /**
     * Builds a selection from guids only; names stay null, so toString on these parts returns null
     * until they are matched against loaded lists.
     */
    public FinancialSelection(SolraBexInfoModel model) {
        softwareGuid = model.SoftwareGuid;
        String d = model.DepartmentID;
        FinancialDepartment financialDepartment = new FinancialDepartment();
        financialDepartment.guid = d;
        department = financialDepartment;
        String fat = model.FinancialActivityTypeGuid;
        FinancialActivityType financialActivityType = new FinancialActivityType();
        financialActivityType.guid = fat;
        activityType = financialActivityType;
        String fy = model.FiscalYearDetailGuid;
        FiscalYear fiscalYear2 = new FiscalYear();
        fiscalYear2.guid = fy;
        fiscalYear = fiscalYear2;
    }

    public FinancialSelection() {
    }

    /**
     * Submits the stored selection; when none is stored, the listener gets an OperationException
     * with code -1 and nothing is sent.
     */
    public static void submitSelection(int kind, FragmentActivity activity, SelectionRequestCallback reportListener, ProgressPolicy controlProgressBar) {
        FinancialSelection solraBex = SelectionStore.load(activity);
        if (solraBex == null) {
            reportListener.onExceptionOccurred(kind, new OperationException("solraBex is null.", -1));
        } else {
            new SubmitTask(solraBex, activity, controlProgressBar, activity, reportListener, kind).execute();
        }
    }

    /**
     * Equal only when all three parts are non-null and equal by guid; softwareGuid is ignored.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof FinancialSelection) {
            FinancialSelection other = (FinancialSelection) obj;
            FinancialDepartment financialDepartment = this.department;
            if (financialDepartment != null && financialDepartment.equals(other.department)) {
                FinancialActivityType financialActivityType = this.activityType;
                if (financialActivityType != null && financialActivityType.equals(other.activityType)) {
                    FiscalYear fiscalYear2 = this.fiscalYear;
                    if (fiscalYear2 != null && fiscalYear2.equals(other.fiscalYear)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
