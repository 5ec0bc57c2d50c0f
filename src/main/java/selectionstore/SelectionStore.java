package selectionstore;

import android.content.Context;

import com.google.gson.Gson;

import solrabex.select.FinancialSelection;

/**
 * The financial selection last submitted to the server, kept as JSON in client_config.
 */
public abstract class SelectionStore {

    /**
     * Returns null when no selection is stored.
     */
    public static FinancialSelection load(Context context) {
        // Same file and key as save. A missing key gives null here, so no JSON is parsed.
        String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getString("key_selected_financial_database", null);
        return json != null ? new Gson().fromJson(json, FinancialSelection.class) : null;
    }

    public static void save(Context context, FinancialSelection selection) {
        // commit writes on the calling thread before returning; its boolean result is not checked.
        context.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                .putString("key_selected_financial_database", new Gson().toJson(selection)).commit();
    }
}
