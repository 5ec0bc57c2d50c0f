/*
 * Runs one of three network requests, chosen by kind. Kind 0 fetches the last saved selection and
 * hands it to a SelectionRequestCallback as a FinancialSelection. Kind 1 fetches the department
 * list, caches it as JSON in shared preferences and passes it to a MultiTargetWrapper. Any other
 * kind fetches HTML content for a file id and publishes it to an editor view model. fetch passes
 * this object twice to AuthSession.get; processData handles the parsed result and onFailure
 * handles the error, and each of them casts target and source according to kind.
 */
package solrabex.select;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.ui.UiUtils;
import app.ui.support.MultiTargetWrapper;
import async.OperationException;
import callback.SelectionRequestCallback;
import editor.ActionModeCallbackFactory;
import editor.CKEditorEvent;
import editor.CKEditorViewModel;
import json.GsonParser;
import util.StringUtil;

import com.jaltetec.didgah.common.version.ServerUrls;
import com.jaltetec.didgah.inventory.solrabex.model.SolraBexInfoModel;
import com.jaltetec.didgah.inventory.solrabex.model.FinancialDepartmentModel;

public final class DataLoadTask extends NetworkHandler {
    /**
     * Picks the branch in fetch, processData and onFailure; any value other than 0 or 1 takes the
     * editor-content path.
     */
    public final int kind;
    /**
     * Kind 0 holds a SelectionRequestCallback, kind 1 a MultiTargetWrapper, and other kinds the
     * String file id.
     */
    public final Object target;
    /**
     * Kinds 0 and 1 hold the Context used for AuthSession and the preferences write; other kinds
     * hold an ActionModeCallbackFactory.
     */
    public final Object source;

    /**
     * Fixes kind 1, with activity as source and result as target; the first argument only goes to
     * the base class.
     */
    public DataLoadTask(FragmentActivity context, FragmentActivity activity, MultiTargetWrapper result) {
        super(context);
        this.kind = 1;
        this.source = activity;
        this.target = result;
    }

    /**
     * The caller must pair kind with the target and source types listed on the fields, because
     * every branch casts them unchecked and a mismatch throws ClassCastException when fetch or a
     * callback runs.
     */
    public DataLoadTask(Context context, Object target, Object source, int kind) {
        super(context);
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override // app.network.NetworkHandler
    public final void processData(Object obj) {
        switch (kind) {
            case 0:
                // The model's guids become a FinancialSelection that has guids but no names.
                SolraBexInfoModel model = (SolraBexInfoModel) obj;
                ((SelectionRequestCallback) target).onSelection(new FinancialSelection(model));
                return;
            case 1:
                FinancialDepartmentModel[] models = (FinancialDepartmentModel[]) obj;
                Context context = (Context) source;
                // A null source skips caching, but the results are still delivered below.
                if (context != null) {
                    // A null array writes a null value, which removes the key.
                    String json = models != null ? new GsonParser().toJson(models) : null;
                    SharedPreferences sharedPreferences;
                    // The name tested is null, so the default preferences file is the one written.
                    if (TextUtils.isEmpty(null)) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    } else {
                        sharedPreferences = context.getSharedPreferences((String) null,
                                Context.MODE_PRIVATE);
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("key_financial_department",
                            json);
                    // commit writes synchronously, so the cached list is stored before the wrapper
                    // receives the results.
                    editor.commit();
                }
                ((MultiTargetWrapper) target).setResults(UiUtils.collectArrayResults(models));
                return;
            default:
                String html = (String) obj;
                // The HTML is wrapped in a changed CKEditorEvent and set on the view model's
                // LiveData; setValue must run on the main thread.
                MutableLiveData contentData = ((CKEditorViewModel) ((ActionModeCallbackFactory) source).viewModel).result;
                CKEditorEvent event = new CKEditorEvent();
                event.changed = true;
                event.content = html;
                contentData.setValue(event);
                return;
        }
    }

    @Override // app.network.NetworkHandler
    public final void fetch() {
        String urlWithStandardQuery;
        switch (kind) {
            case 0: {
                // Both configuration queries share the common base URL and the same fixed
                // softwareGuid parameter.
                urlWithStandardQuery = StringUtil.concat(new StringBuilder(), ServerUrls.commonUrl, "/Configuration/Configuration/GetLastSelectedSolraBexInfo?softwareGuid=c27421b8-0f80-4e67-8fec-d49cec05a251");
                AuthSession.getInstance((Context) source).get(urlWithStandardQuery, SolraBexInfoModel.class, this, this);
                return;
            }
            case 1: {
                urlWithStandardQuery = StringUtil.concat(new StringBuilder(), ServerUrls.commonUrl, "/Configuration/Configuration/GetSolraBexInfo?softwareGuid=c27421b8-0f80-4e67-8fec-d49cec05a251");
                AuthSession.getInstance((Context) source).get(urlWithStandardQuery, FinancialDepartmentModel[].class, this, this);
                return;
            }
            default: {
                String fileId = (String) target;
                urlWithStandardQuery = ServerUrls.commonUrl + "/File/SmartFile/GetSmartHtmlContent?encFileID=" + fileId;
                // This branch takes its context from the base class, whereas kinds 0 and 1 use
                // source.
                AuthSession.getInstance((Context) this.context).get(urlWithStandardQuery, String.class, this, this);
                return;
            }
        }
    }

    @Override // app.network.NetworkHandler
    public final void onFailure(Exception exception) {
        // Each branch reports to the object that would have received the data, wrapping the
        // exception in an OperationException; kind 0 passes code 1 and the others pass 0.
        switch (kind) {
            case 0:
                ((SelectionRequestCallback) target).onExceptionOccurred(1, new OperationException(exception));
                return;
            case 1:
                ((MultiTargetWrapper) target).onExceptionOccurred(0, new OperationException(exception));
                return;
            default:
                ((ActionModeCallbackFactory) source).onExceptionOccurred(0, new OperationException(exception));
                return;
        }
    }
}
