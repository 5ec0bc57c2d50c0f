package submit;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.solrabex.model.SolraBexInfoModel;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;
import async.OperationException;
import callback.SelectionRequestCallback;
import selectionstore.SelectionStore;
import solrabex.select.FinancialSelection;

/**
 * Tells the server which financial database this session works in. The server keeps the choice
 * per session, so it is sent again before queries that depend on it; on success the selection is
 * stored and the listener's onSelectionSubmitted runs with the request code.
 */
public final class SubmitTask extends NetworkHandler<String> {
    public final FinancialSelection selection;
    public final Context context;
    public final SelectionRequestCallback listener;
    public final int requestCode;

    /**
     * Two FragmentActivity parameters: activity goes to the base task, and context is kept for
     * storage and the session.
     */
    public SubmitTask(FinancialSelection selection, FragmentActivity activity, ProgressPolicy progressPolicy, FragmentActivity context, SelectionRequestCallback listener, int requestCode) {
        super(activity, progressPolicy, 0);
        this.selection = selection;
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public final void processData(String data) {
        // Stored only after the server accepts it, and before the listener runs, so load sees the
        // new value.
        SelectionStore.save(this.context, this.selection);
        this.listener.onSelectionSubmitted(this.requestCode);
    }

    @Override
    public final void fetch() {
        // department, activityType and fiscalYear must be non-null, or building the model throws.
        SolraBexInfoModel model = new SolraBexInfoModel();
        model.SoftwareGuid = this.selection.softwareGuid;
        model.DepartmentID = this.selection.department.guid;
        model.FinancialActivityTypeGuid = this.selection.activityType.guid;
        model.FiscalYearDetailGuid = this.selection.fiscalYear.guid;
        String url = ServerUrls.commonUrl + "/Configuration/Configuration/SetSolraBexInfo";
        // This task is passed twice, as both callbacks of the post.
        AuthSession.getInstance(this.context).postObject(url, model, this, this);
    }

    @Override
    public final void onFailure(Exception exception) {
        // On failure nothing is stored, and the listener gets the same request code wrapped in an
        // OperationException.
        this.listener.onExceptionOccurred(this.requestCode, new OperationException(exception));
    }
}
