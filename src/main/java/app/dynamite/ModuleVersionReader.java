package app.dynamite;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.version.MobileModuleId;
import com.jaltetec.didgah.common.version.Versions;

import java.util.Map;

import app.account.AccountHelper;

/**
 * Picks the API version to speak with the server for one module, by matching the versions the
 * server offers (account user data "moduleVersions", JSON such as {"KERNEL":["V20250123"]}, written
 * by the base app) against the client's list in BaseApplication.versions.
 */
public abstract class ModuleVersionReader {

    /**
     * Returns the newest version both sides know; "" when the server names no version for the
     * module (no version segment is used); "S" when the server only has versions newer than the
     * client's (the app must update); "C" when it only has older ones (the server must update);
     * null when the client has no version list for the module or there is no account.
     */
    public static String getModuleVersion(Application application, MobileModuleId module) {
        // BaseApplication.versions must not be null, or this throws for the four listed modules.
        String[] clientVersions = getClientVersions(BaseApplication.versions, module);
        if (application == null || clientVersions == null || clientVersions.length == 0)
            return null;

        Account account = AccountHelper.getAccount(application);
        if (account == null)
            return null;

        String[] serverVersions = null;
        String json = AccountManager.get(application).getUserData(account, "moduleVersions");
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON makes Gson throw, and nothing here catches it.
            Map<String, String[]> versions = new Gson().fromJson(json, new TypeToken<Map<String, String[]>>() { }.getType());
            if (versions != null)
                serverVersions = versions.get(module.name());
        }
        if (serverVersions == null || serverVersions.length == 0)
            return "";

        // Versions are "V" and a date, so text order is age order.
        String common = null;
        String newestServer = null;
        // The newest server version is tracked in the same pass for the mismatch case below.
        for (String serverVersion : serverVersions) {
            if (newestServer == null || serverVersion.compareTo(newestServer) > 0)
                newestServer = serverVersion;
            for (String clientVersion : clientVersions) {
                // Example: server [V20240101, V20250123] and client [V20240101, V20250601] give
                // V20240101.
                if (clientVersion.equals(serverVersion) && (common == null || clientVersion.compareTo(common) > 0))
                    common = clientVersion;
            }
        }
        if (common != null)
            return common;

        String newestClient = null;
        for (String clientVersion : clientVersions) {
            if (newestClient == null || clientVersion.compareTo(newestClient) > 0)
                newestClient = clientVersion;
        }
        // Example: server newest V20250123 against client newest V20240101 gives "S". Equal newest
        // versions never reach here, because they would have matched above.
        return newestServer.compareTo(newestClient) > 0 ? "S" : "C";
    }

    /**
     * Modules not listed return null, which makes getModuleVersion return null.
     */
    public static String[] getClientVersions(Versions versions, MobileModuleId module) {
        switch (module) {
            case KERNEL:
                return versions.kernelVersions;
            case COMMON:
                return versions.commonVersions;
            case INVENTORY:
                return versions.inventoryVersions;
            case LOGISTICS_COMMON:
                return versions.logisticsCommonVersions;
            default:
                return null;
        }
    }
}
