/*
 * Runs one of two network jobs, chosen by the constructor. For export (mode 0), fetch loads the
 * stocktaking's counted items locally through LoadCountedItemsTask, and SaveStocktakingCallback
 * posts them to the server. processData then marks the stocktaking row as exported and tells the
 * listener. For alert info (mode 1), the task requests SolraBex info for an alert id, checks the
 * returned department, activity type and fiscal year against the departments stored in shared
 * preferences, and then either saves the refreshed selection or clears the stored data. Failures
 * reach the listener as OperationException, with request code 4 for export and 6 for alert info.
 */
package app.stocktaking;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.inventory.solrabex.model.SolraBexInfoModel;
import com.jaltetec.didgah.inventory.solrabex.model.FinancialDepartmentModel;

import app.network.AuthSession;
import app.network.NetworkHandler;
import app.network.ProgressPolicy;
import app.ui.UiUtils;

import async.OperationException;

import callbacks.InventoryCallback;

import database.DatabaseHelper;

import solrabex.select.FinancialActivityType;
import solrabex.select.FinancialDepartment;
import solrabex.select.FinancialSelection;
import solrabex.select.FiscalYear;

import com.google.gson.Gson;

import inventory.stocktaking.LoadCountedItemsTask;

import com.jaltetec.didgah.common.version.ServerUrls;

import stocktaking.actions.FragmentCallback;

import logging.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;

public final class SolraBexTask
extends NetworkHandler {
    /**
     * 0 means export and 1 means alert info; the switches treat any non-zero value as alert info.
     */
    public final int mode;
    public final Context context;
    public final InventoryCallback listener;
    /**
     * Holds a Stocktaking in mode 0 and the alert id String otherwise; each method casts it
     * according to mode.
     */
    public final Serializable input;

    public SolraBexTask(FragmentActivity fragmentActivity, ProgressPolicy progressPolicy, FragmentActivity activity, FragmentCallback fragmentCallback, String alertId) {
        super(fragmentActivity, progressPolicy, 0);
        this.mode = 1;
        this.context = activity;
        this.listener = fragmentCallback;
        this.input = alertId;
    }

    public SolraBexTask(Stocktaking stocktaking, FragmentActivity fragmentActivity, ProgressPolicy progressPolicy, FragmentActivity activity, FragmentCallback fragmentCallback) {
        super(fragmentActivity, progressPolicy, 0);
        this.mode = 0;
        this.input = stocktaking;
        this.context = activity;
        this.listener = fragmentCallback;
    }

    @Override
    public final void fetch() {
        switch (this.mode) {
            default: {
                String alertId = (String)this.input;
                // The alert id is appended to the query string as is, so it must already be in the
                // form the server expects.
                String url = ServerUrls.inventoryUrl + "/Common/Alert/SetAlertInfo?cryptedAlertId=" + alertId;
                AuthSession authSession = AuthSession.getInstance(this.context);
                // The expected response type is SolraBexInfoModel, matching the cast in
                // processData's default branch; this task is passed as both handlers.
                authSession.get(url, SolraBexInfoModel.class, this, this);
                return;
            }
            case 0: 
        }
        Application application = ((FragmentActivity)this.context).getApplication();
        // One callback instance serves as both the load task's error listener and its result
        // callback, so load failures and loaded items both come back through
        // SaveStocktakingCallback mode 0.
        SaveStocktakingCallback saveStocktakingCallback = new SaveStocktakingCallback(this, 0);
        LoadCountedItemsTask loadCountedItemsTask = new LoadCountedItemsTask((BaseApplication)application, saveStocktakingCallback, application, ((Stocktaking)this.input).databaseId, saveStocktakingCallback);
        // Loading runs on the application's executor; the network post happens only later, in
        // SaveStocktakingCallback.onItemsLoaded.
        loadCountedItemsTask.start();
    }

    @Override
    public final void processData(Object object) {
        switch (this.mode) {
            case 0: {
                String response = (String)object;
                Stocktaking stocktaking = (Stocktaking)this.input;
                FragmentActivity fragmentActivity = (FragmentActivity)this.context;
                // The exported status carries the stocktaking's item count, and its ordinal is
                // what gets written to the state column, which LoadStocktakingsTask maps back
                // through StocktakingStatus.values().
                StocktakingStatus exportedStatus = StocktakingStatus.EXPORTED.setCountedItemsCount(stocktaking.itemCount);
                if (fragmentActivity != null) {
                    SQLiteDatabase database = DatabaseHelper.getInstance(fragmentActivity).getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("state", Integer.valueOf(exportedStatus.ordinal()));
                    // The in-memory state changes only when a row was actually updated; zero
                    // updated rows, or a missing activity, falls through to the log below.
                    if (database.update("stocktakings", contentValues, "_id = ?", new String[]{Long.toString(stocktaking.databaseId)}) > 0) {
                        stocktaking.state = exportedStatus;
                        this.listener.onStocktakingExported();
                        return;
                    }
                }
                AppLogger.getInstance().log("Stocktaking.export()", "Cannot change state to exported, id: " + stocktaking.databaseId + ", guid: " + stocktaking.guid);
                // The listener hears of the export in both cases; only the log line marks a local
                // state that could not be saved.
                this.listener.onStocktakingExported();
                return;
            }
            default: {
                SolraBexInfoModel solraBexInfoModel = (SolraBexInfoModel)object;
                Context context = this.context;
                // Without a context nothing is reported at all.
                if (context != null) {
                    InventoryCallback listener = this.listener;
                    if (solraBexInfoModel == null) {
                        // A null model still leads to onSolraBexUpdated, and no preferences are
                        // touched.
                        listener.onSolraBexUpdated();
                    } else {
                        // A null preferences name means the default shared preferences.
                        String departmentsJson = (TextUtils.isEmpty(null)
                                ? PreferenceManager.getDefaultSharedPreferences(context)
                                : context.getSharedPreferences((String)null, Context.MODE_PRIVATE))
                                .getString("key_financial_department", null);
                        Object parsedDepartments;
                        // A missing value and JSON that Gson cannot parse both leave
                        // parsedDepartments null before the conversion below.
                        if (departmentsJson != null) {
                            try {
                                parsedDepartments = new Gson().fromJson(departmentsJson, FinancialDepartmentModel[].class);
                            } catch (com.google.gson.JsonParseException parseException) {
                                parsedDepartments = null;
                            }
                        } else {
                            parsedDepartments = null;
                        }
                        ArrayList departments = UiUtils.collectArrayResults((FinancialDepartmentModel[])parsedDepartments);
                        // When departments is null, the stored preferences are left as they are
                        // and only onSolraBexCleared is called, at the end of this branch.
                        if (departments != null) {
                            // The selection starts from the server's model; the loop below only
                            // copies names onto its department, activity type and fiscal year.
                            FinancialSelection selection = new FinancialSelection(solraBexInfoModel);
                            int departmentCount = departments.size();
                            int departmentIndex = 0;
                            // Refreshes the stored selection with the current titles; a selection no longer offered is cleared.
                            departmentLoop: while (departmentIndex < departmentCount) {
                                Object departmentItem = departments.get(departmentIndex);
                                departmentIndex++;
                                FinancialDepartment department = (FinancialDepartment)departmentItem;
                                FiscalYear selectedFiscalYear = selection.fiscalYear;
                                FinancialActivityType selectedActivityType = selection.activityType;
                                FinancialDepartment selectedDepartment = selection.department;
                                // A matching department has its name copied even if the search
                                // later fails at a deeper level; departments that don't match are
                                // skipped.
                                if (department.equals(selectedDepartment)) {
                                    selectedDepartment.name = department.name;
                                    ArrayList activityTypes = department.activityTypes;
                                    if (activityTypes != null) {
                                        int activityTypeCount = activityTypes.size();
                                        int activityTypeIndex = 0;
                                        FinancialActivityType activityType;
                                        // Scans the department's activity types for the selected
                                        // one; running out moves on to the next department rather
                                        // than ending the search.
                                        do {
                                            if (activityTypeIndex >= activityTypeCount) {
                                                continue departmentLoop;
                                            }
                                            Object activityTypeItem = activityTypes.get(activityTypeIndex);
                                            activityTypeIndex++;
                                            activityType = (FinancialActivityType)activityTypeItem;
                                        } while (!activityType.equals(selectedActivityType));
                                        selectedActivityType.name = activityType.name;
                                        ArrayList fiscalYears = activityType.fiscalYears;
                                        if (fiscalYears == null) {
                                            // This plain continue also resumes the outer
                                            // department loop, because the inner do-while loops
                                            // have already ended.
                                            continue;
                                        }
                                        int fiscalYearCount = fiscalYears.size();
                                        int fiscalYearIndex = 0;
                                        FiscalYear fiscalYear;
                                        // The same scan is done for the fiscal year; only a full
                                        // match of department, activity type and fiscal year
                                        // reaches the save below.
                                        do {
                                            if (fiscalYearIndex >= fiscalYearCount) {
                                                continue departmentLoop;
                                            }
                                            Object fiscalYearItem = fiscalYears.get(fiscalYearIndex);
                                            fiscalYearIndex++;
                                            fiscalYear = (FiscalYear)fiscalYearItem;
                                        } while (!fiscalYear.equals(selectedFiscalYear));
                                        selectedFiscalYear.name = fiscalYear.name;
                                        AuthSession.getInstance(context);
                                        AuthSession.reset();
                                        // The refreshed selection is written to the client_config
                                        // preferences file, while the departments list is read
                                        // from the default preferences; commit writes
                                        // synchronously on this thread.
                                        String selectionJson = new Gson().toJson(selection);
                                        (TextUtils.isEmpty("client_config")
                                                ? PreferenceManager.getDefaultSharedPreferences(context)
                                                : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                                                .putString("key_selected_financial_database", selectionJson).commit();
                                        listener.onSolraBexUpdated();
                                        return;
                                    }
                                }
                            }
                            (TextUtils.isEmpty(null) ? PreferenceManager.getDefaultSharedPreferences(context)
                                    : context.getSharedPreferences((String)null, Context.MODE_PRIVATE)).edit()
                                    .putString("key_financial_department", null).commit();
                            (TextUtils.isEmpty("client_config")
                                    ? PreferenceManager.getDefaultSharedPreferences(context)
                                    : context.getSharedPreferences("client_config", Context.MODE_PRIVATE)).edit()
                                    .putString("key_selected_financial_database", null).commit();
                            // Reached when no department gives a full match, for example when the
                            // stored departments contain the selected department and activity type
                            // but not its fiscal year. Both stored keys have just been set to
                            // null.
                            listener.onSolraBexCleared();
                            return;
                        }
                        listener.onSolraBexCleared();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.mode) {
            default: {
                OperationException operationException = new OperationException(exception);
                // Request code 6 identifies alert-info failures; export failures use 4 below.
                this.listener.onExceptionOccurred(6, operationException);
                return;
            }
            case 0: 
        }
        OperationException operationException = new OperationException(exception);
        this.listener.onExceptionOccurred(4, operationException);
    }
}
